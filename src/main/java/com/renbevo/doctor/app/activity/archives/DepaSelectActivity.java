/*
 * Shows a two-column department picker for the hospital whose id arrives in the launch intent,
 * then saves the chosen department to the doctor's profile. initData fetches the top-level list
 * into the left column. Tapping a left row marks it and loads its sub-departments into the right
 * column. Tapping a right row sends a profile update with only the department id filled in. When
 * the server accepts it, submitSuccess posts a ModifyUserInfoEvent of type 15 with the department
 * name and closes the screen. depaName is the state that links the tap to that later reply.
 */
package com.renbevo.doctor.app.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.adapter.hpdetail.DepaFirstSelectAdapter;
import com.renbevo.doctor.app.adapter.hpdetail.DepaSecondSelectAdapter;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.HospitalDepa;
import com.renbevo.doctor.app.event.ModifyUserInfoEvent;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepaSelectActivity extends BaseNavActivity {
    private static final String TAG = DepaSelectActivity.class.getSimpleName();
    @BindView(R.id.depaRecyclerView)
    RecyclerView depaRecyclerView;
    @BindView(R.id.childDepaRecyclerView)
    RecyclerView childDepaRecyclerView;
    private Unbinder unbinder;

    private DepaFirstSelectAdapter depaFirstSelectAdapter;
    private DepaSecondSelectAdapter depaSecondSelectAdapter;
    /**
     * Replaced as a whole by the server's top-level list in initData. Both the left adapter and
     * its click handler read this field.
     */
    private List<HospitalDepa> firstDepaList = new ArrayList<>();
    /**
     * Replaced on every child reply. The right-column click handler indexes into whichever list is
     * current.
     */
    private List<HospitalDepa> childDepaList = new ArrayList<>();
    /**
     * Kept so that each child request queries the same hospital as the first load.
     */
    private int mHospitalId;
    /**
     * Set when a right-column row is tapped, before the update request goes out. submitSuccess
     * reads it once the server confirms.
     */
    private String depaName;
    /**
     * The most recent child-list subscription. It is null until the first left-column tap.
     */
    private Disposable childRequest;

    /**
     * Starts from the application context rather than an Activity, which is why Android requires
     * FLAG_ACTIVITY_NEW_TASK here.
     */
    public static void launch(int hospitalId) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, DepaSelectActivity.class)
                .putExtra("hospitalId", hospitalId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_depa_select);
        // Binding has to come before any use of the two RecyclerView fields, which stay null until
        // then.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null );
        initNavViews();
        initStateFrameLayout();
        searchImage.setVisibility(View.INVISIBLE);
        setNavTitle("选择科室");
        // Layout managers are set here. Adapters are attached only after the server replies, in
        // requestSuccess and getChildSuccess.
        depaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        childDepaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(this.getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {
        Intent intent = getIntent();
        try {
            // A missing extra gives 0, and that 0 is then sent as the hospital id.
            mHospitalId = intent.getIntExtra("hospitalId",0);
            // Passes 0 in the position where loadChildDepaList passes a parent department id.
            // bindUntilEvent(DESTROY) ends the subscription when the screen is destroyed, so no
            // callback touches views after unbinding.
            RetrofitFactory.getRetrofit().create(IServiceApi.class).getHospitallDepaList(mHospitalId,0)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean<HospitalDepa>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BaseBean<HospitalDepa>>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean<HospitalDepa> response) throws Exception {
                            if(response.getResultCode() == 0){
                                firstDepaList = response.getList();
                                requestSuccess();
                            } else{
                                requestFailed(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            doShowNetError();
                            throwable.printStackTrace();
                        }
                    });
            // Callbacks are delivered on the main thread and so cannot run before this method
            // returns. loading() therefore always shows before requestSuccess switches the frame
            // back to normal().
            stateFrameLayout.loading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestSuccess() {
        stateFrameLayout.normal();
        super.requestSuccess();
        // A fresh left adapter is built each time this runs, wrapping the current firstDepaList.
        depaFirstSelectAdapter = new DepaFirstSelectAdapter(this, firstDepaList, new DepaFirstSelectAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Every flag is cleared before one is set, so exactly one row stays marked. For
                // example, tapping position 2 after position 0 leaves only row 2 marked, redraws
                // all rows, and then loads row 2's children.
                for (HospitalDepa depa :firstDepaList) {
                    depa.isSelected =false;
                }
                HospitalDepa hospitalDepa = firstDepaList.get(position);
                hospitalDepa.isSelected =true;
                depaFirstSelectAdapter.notifyDataSetChanged();

                loadChildDepaList(hospitalDepa.getDepaId());
            }
        });
        depaRecyclerView.setAdapter(depaFirstSelectAdapter);
        depaFirstSelectAdapter.notifyDataSetChanged();
    }

    private void loadChildDepaList(int fatherId) {
        // The reply to an earlier tap is dropped, so the right column follows the marked department.
        if (childRequest != null) {
            childRequest.dispose();
        }
        // Also bound to DESTROY. Disposing the previous subscription first means only the latest
        // tap can fill the right column.
        childRequest = RetrofitFactory.getRetrofit().create(IServiceApi.class).getHospitallDepaList(mHospitalId,fatherId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<HospitalDepa>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<HospitalDepa>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean<HospitalDepa> response) throws Exception {
                        if(response.getResultCode() == 0){
                            getChildSuccess(response.getList());
                        } else{
                            showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        doShowNetError();
                        throwable.printStackTrace();
                    }
                });
    }

    private void getChildSuccess(List<HospitalDepa> depaList) {
        this.childDepaList = depaList;
        // The first reply creates and attaches the adapter. Later replies only swap its data
        // through setmDatas, so the listener created here stays in use.
        if (depaSecondSelectAdapter == null){
            depaSecondSelectAdapter = new DepaSecondSelectAdapter(this, childDepaList, new DepaSecondSelectAdapter.ItemClickListener() {
                @Override
                public void itemClick(int position) {
                    // Reads the field rather than a captured list, so the position refers to the
                    // list most recently shown.
                    HospitalDepa hospitalDepa = childDepaList.get(position);
                    depaName = hospitalDepa.getDepaName();
                    // Only the eighth argument, depaId, is non-null. The arguments are positional,
                    // so putting the id in another slot would update a different profile field.
                    modifyDoctorInfo(null, null,null,null,null,null,null,String.valueOf(hospitalDepa.getDepaId()),null,
                            null,null,null,null,null,null);
                }
            });
            childDepaRecyclerView.setAdapter(depaSecondSelectAdapter);
        } else {
            depaSecondSelectAdapter.setmDatas(childDepaList);
        }
        depaSecondSelectAdapter.notifyDataSetChanged();
    }

    @Override
    protected void requestFailed(String errorMsg) {
        super.requestFailed(errorMsg);
    }

    @Override
    protected void onRightItemClick() {

    }

    /**
     * @param doctorName 醫生名字
     * @param mobile 聯絡電話
     * @param sex  醫生性別
     * @param birthday  出生日期
     * @param answerMobile 接聽免費電話
     * @param grade    等級職稱
     * @param depaId  科室
     * @param goodField   擅長
     * @param briefIntroduction 個人簡介
     * @param idCardNo   身份證號碼
     * @param qualificationsNo  執業資格證ID
     * @param qualificationsImage  執業資格證
     * @param workCardImage     工作牌/醫院任職證明
     * @param idCardImage     身份證
     */
    private void modifyDoctorInfo(String doctorName, String mobile, String sex,String birthday,String answerMobile,
                                  String hospitalId,String grade,String depaId,String goodField,String briefIntroduction,
                                  String idCardNo,String qualificationsNo, String qualificationsImage,String workCardImage,String idCardImage) {
        // The doctor id and login token come from preferences, not from the intent.
        int doctorId = PreferencesUtils.getInt(this,"DOCTOR_ID");
        String token = PreferencesUtils.getString(this,"LOGIN_TOKEN");
        // The service call takes mobile before doctorName, which is the reverse of this method's
        // parameter order. The values are reordered here.
        RetrofitFactory.getRetrofit().create(IServiceApi.class).modifyDoctorInfo(doctorId,token,mobile,doctorName,sex,birthday,
                answerMobile,hospitalId,grade,depaId,goodField,briefIntroduction,idCardNo,qualificationsNo,qualificationsImage,workCardImage,idCardImage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean response) throws Exception {
                        if(response.getResultCode() == 0){
                            submitSuccess();
                        } else{
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // RxJava does not call onComplete after an error, so this error path
                        // dismisses the progress indicator itself.
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on normal completion. Together with the error handler, it dismisses
                        // the progress indicator whether the request succeeds or fails.
                        dismissLoadingProgress();
                    }
                });
    }

    private void submitSuccess() {
        // Calls the base implementation directly. This class's own requestSuccess override would
        // rebuild the left-column adapter.
        super.requestSuccess();
        ModifyUserInfoEvent event = new ModifyUserInfoEvent();
        event.setDepaName(depaName);
        // Type 15 is the value this screen uses to tag a department change.
        event.setType(15); //  修改科室
        EventBus.getDefault().post(event);
        // The event is posted before the screen closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the base class has handled destruction.
        unbinder.unbind();
    }

}
