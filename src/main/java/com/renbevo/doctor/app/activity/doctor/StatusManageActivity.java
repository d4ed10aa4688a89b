/*
 * Screen for the doctor's free-status toggle. initData loads the doctor's profile and checks
 * freeStatusBtn when getFreeStatus is 2. The submit button sends 2 when the toggle is checked, or
 * 1 otherwise, through modifyDoctorFreeStatus. Both requests read DOCTOR_ID from preferences, and
 * the update also sends LOGIN_TOKEN. A stored id of 0 opens the login screen instead of loading,
 * and server replies arrive on the main thread and are shown as toasts.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StatusManageActivity extends BaseNavActivity {

    private static String TAG = "StatusManageActivity";

    private Unbinder unbinder;

    @BindView(R.id.freeStatusBtn)
    ToggleButton freeStatusBtn;

    @BindView(R.id.submitBtn)
    QMUIRoundButton submitBtn;


    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void launch(){
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, StatusManageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_manage);
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this,0, null);
        initNavViews();
        initStateFrameLayout();
        setNavTitle("状态管理");
        searchImage.setVisibility(View.INVISIBLE);
        // The request starts before the submit listener is attached. The toggle keeps its initial
        // state until getDoctorInfo responds.
        initData();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    private void initData(){
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        // 0 is the value logout stores, so it means no doctor is signed in. This screen is not
        // finished when the login screen opens.
        if(doctorId != 0){
            IServiceApi serviceApi = RetrofitFactory.getRetrofit().create(IServiceApi.class);
            // The second argument is passed as an empty string here.
            Observable<BaseBean<Doctor>> observable = serviceApi.getDoctorInfo(doctorId, "");
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean<Doctor>>() {
                        @Override
                        public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                            // Only result code 0 updates the toggle; any other code shows the
                            // server's message.
                            if(response.getResultCode() == 0){
                                getDoctorInfoSuccess(response);
                            }else {
                                showToast(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            showToast("请求异常");
                            throwable.printStackTrace();
                        }
                    });
        }else {
            DoctorLoginActivity.launch(false);
        }


    }

    private void getDoctorInfoSuccess(BaseBean<Doctor> response){
        Doctor doctor = response.getData();
        // 2 maps to checked and any other value to unchecked, mirroring submitInfo. Example: a
        // status of 1 leaves the toggle unchecked, and submitting unchanged sends 1 back.
        if(doctor.getFreeStatus() == 2){
            freeStatusBtn.setChecked(true);
        } else{
            freeStatusBtn.setChecked(false);
        }
    }

    private void submitInfo(){
        Log.i(TAG, "submitInfo");
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // 1 is sent for an unchecked toggle and replaced by 2 when it is checked.
        int freeStatus =1;
        if(freeStatusBtn.isChecked()){
            freeStatus = 2;
        }
        IServiceApi serviceApi = RetrofitFactory.getRetrofit().create(IServiceApi.class);
        Observable<BaseBean<Doctor>> observable = serviceApi.modifyDoctorFreeStatus(doctorId, token, freeStatus);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<Doctor>>() {
                    @Override
                    public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                        // The server message is shown for every result code, so the user sees the
                        // reply either way.
                        if(response.getResultCode() == 0){
                            showToast(response.getMessage());
                        }else {
                            showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showToast("请求异常");
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears both bound fields.
        unbinder.unbind();
    }
}
