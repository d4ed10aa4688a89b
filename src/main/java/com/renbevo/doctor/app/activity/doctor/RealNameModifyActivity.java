/*
 * Screen for editing the doctor's real name. launch passes the current name as the "realName"
 * extra, and onCreate binds the views, sets up the nav bar's right-hand text button to call
 * onClick, and pre-fills the field through initData. onClick checks the text and hands it to
 * modifyDoctorInfo, which reads the stored doctor id and login token and calls the profile-update
 * endpoint with every other field null. A zero result code leads to requestSuccess, which posts a
 * ModifyUserInfoEvent carrying the new name on the default EventBus. The loading progress shown
 * before the request is dismissed on completion or error, and the subscription is tied to the
 * activity's DESTROY event.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.event.ModifyUserInfoEvent;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class RealNameModifyActivity extends BaseNavActivity  implements View.OnClickListener{

    private static final String TAG = "RealNameModifyActivity";

    private Unbinder unbinder;

    @BindView(R.id.realNameEditText)
    EditText realNameEditText;

    /**
     * Starts from the application context, which is not an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required. The "realName" key must match the one initData reads.
     */
    public static void launch(String realName){
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, RealNameModifyActivity.class).
                putExtra("realName", realName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_realname_modify);
        // Must follow setContentView so the EditText exists, and precede initData and
        // showSoftKeyboard, which both use realNameEditText. The Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this,0, null);
        initNavViews();
        setNavTitle("设置姓名");
        searchImage.setVisibility(View.GONE);
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        // The right-hand text is the only view given this listener, so onClick does not check the
        // view id.
        rightText.setOnClickListener(this);
        initData();

        showSoftKeyboard(realNameEditText);
    }
    

    @Override
    public void onClick(View v) {
        String realName = realNameEditText.getText().toString();
        // A false result means the text was rejected with the given message, and the method
        // returns before any progress dialog or request.
        if(!CheckFormUtil.checkStringBlank(this, realName, "姓名不能为空")){
            return;
        }
        // Dismissed by the completion Action or the error consumer in modifyDoctorInfo.
        showLoadingProgress();
        modifyDoctorInfo(realName, null, null,
                null, null, null,
                null,null, null,
                null,null, null,
                null,null, null);
    }


    /**
     * Only doctorName is non-null when called from onClick. Note that doctorName is first here but
     * is passed second, after mobile, to serviceApi.modifyDoctorInfo.
     */
    private void modifyDoctorInfo(String doctorName, String mobile, String sex,
                                  String birthday, String answerMobile, String hospitalId,
                                  String grade,String depaId, String goodField,
                                  String briefIntroduction,String idCardNo, String qualificationsNo,
                                  String qualificationsImage,String workCardImage, String idCardImage){

        // SettingActivity.logout resets these to 0 and an empty string, so after logout the
        // request carries those values.
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");

        IServiceApi serviceApi = RetrofitFactory.getRetrofit().create(IServiceApi.class);

        Observable<BaseBean> observable =
                serviceApi.modifyDoctorInfo(doctorId, token, mobile, doctorName, sex, birthday, answerMobile, hospitalId, grade, depaId,
                        goodField, briefIntroduction, idCardNo, qualificationsNo, qualificationsImage, workCardImage, idCardImage);
        // The request runs on the io scheduler and callbacks run on the main thread because they
        // touch views. bindUntilEvent(DESTROY) disposes the subscription once the activity is
        // destroyed, so no callback runs after that.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean response) throws Exception {
                        // 0 is the only success code. Any other code forwards the server's message
                        // to requestFailed.
                        if(response.getResultCode() == 0){
                            requestSuccess();
                        }else {
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error ends the stream without running the completion Action, so the
                        // progress must also be dismissed here.
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after a normal completion, which follows the result consumer
                        // above.
                        dismissLoadingProgress();
                    }
                });
    }


    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    protected void onRightItemClick() {

    }

    private void initData(){
        Intent intent = getIntent();
        String realName = intent.getStringExtra("realName");
        realNameEditText.setText(realName);
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        // The event carries whatever text is in the field when the response arrives. The type is
        // set to 1 alongside it.
        String realName = realNameEditText.getText().toString();
        ModifyUserInfoEvent modifyUserInfoEvent = new ModifyUserInfoEvent();
        modifyUserInfoEvent.setRealName(realName);
        modifyUserInfoEvent.setType(1);
        // Delivered to every subscriber registered for ModifyUserInfoEvent on the default bus.
        EventBus.getDefault().post(modifyUserInfoEvent);
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The binding's unbind throws IllegalStateException if called
        // a second time.
        unbinder.unbind();
    }

    @Override
    protected void onBack() {
        // Hides the keyboard opened in onCreate before the base class handles the back action.
        hideSoftKeyboard(realNameEditText);
        super.onBack();

    }
}
