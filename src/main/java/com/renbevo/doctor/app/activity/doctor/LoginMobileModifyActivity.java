/*
 * Lets the signed-in doctor change their stored mobile number through the doctor-info service.
 * launch passes the current number as the "mobile" extra. onCreate shows it in the field and opens
 * the keyboard. Tapping the right-hand "完成" text checks the entry and sends it as the only
 * non-null profile field. The request is tied to the activity's lifecycle until DESTROY. Result
 * code 0 leads to requestSuccess, which posts a type 5 ModifyUserInfoEvent with the new number on
 * the default EventBus.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LoginMobileModifyActivity extends BaseNavActivity implements View.OnClickListener {
    private static final String TAG = LoginMobileModifyActivity.class.getSimpleName();
    @BindView(R.id.loginMobileEditText)
    EditText loginMobileEditText;
    private Unbinder unbinder;


    public static void launch(String mobile) {
        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK. initData reads
        // the "mobile" extra set here.
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, LoginMobileModifyActivity.class)
                .putExtra("mobile", mobile).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_loginmobile_modify);
        // Must follow setContentView so loginMobileEditText can be found in the inflated layout.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        setNavTitle("设置号码");
        searchImage.setVisibility(View.GONE);
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        // The right-hand text is the submit control and sends its clicks to onClick, which is why
        // onRightItemClick is empty.
        rightText.setOnClickListener(this);
        initData();
        showSoftKeyboard(loginMobileEditText);
    }


    @Override
    public void onClick(View v) {
        String mobile = loginMobileEditText.getText().toString();
        // Nothing is sent, and no progress is shown, unless checkStringBlank returns true.
        if(CheckFormUtil.checkStringBlank(this, mobile, "手机号码不能为空")) {
            showLoadingProgress();
            // Only the second argument, mobile, carries a value. Every other profile field is
            // passed as null.
            modifyDoctorInfo(null, mobile, null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
    }

    /**
     * 修改医生信息
     *
     * @param doctorName            医生名字
     * @param mobile                 手机号
     * @param sex                    性别
     * @param birthday               生日
     * @param answerMobile          电话接收号码
     * @param hospitalId            医院编码
     * @param grade                 等级
     * @param depaId                科室编码
     * @param goodField             擅长领域
     * @param briefIntroduction     简介
     * @param idCardNo              身份证号
     * @param qualificationsNo      资格证书号
     * @param qualificationsImage   资格证书
     * @param workCardImage          工作证
     * @param idCardImage           身份证
     */
    private void modifyDoctorInfo(String doctorName,
                                  String mobile,
                                  String sex,
                                  String birthday,
                                  String answerMobile,
                                  String hospitalId,
                                  String grade,
                                  String depaId,
                                  String goodField,
                                  String briefIntroduction,
                                  String idCardNo,
                                  String qualificationsNo,
                                  String qualificationsImage,
                                  String workCardImage,
                                  String idCardImage) {

        // The id and token are read from preferences on each call.
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // The service takes mobile first and doctorName second, the reverse of this method's
        // parameters.
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .modifyDoctorInfo(doctorId,
                        token,
                        mobile,
                        doctorName,
                        sex,
                        birthday,
                        answerMobile,
                        hospitalId,
                        grade,
                        depaId,
                        goodField,
                        briefIntroduction,
                        idCardNo,
                        qualificationsNo,
                        qualificationsImage,
                        workCardImage,
                        idCardImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean response) throws Exception {
                        // Any code other than 0 passes the server's message to requestFailed.
                        if (response.getResultCode() == 0) {
                            requestSuccess();
                        } else {
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        // RxJava skips the completion action after an error, so this path hides
                        // the progress indicator itself.
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion follows the success value, so progress is hidden after
                        // requestSuccess has posted its event.
                        dismissLoadingProgress();

                    }
                });
    }


    @Override
    protected void onRightItemClick() {

    }

    @Override
    protected void setNavBackground() {
        // Sets the blue shape drawable as the nav bar background for this screen.
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {
        // A missing extra gives null, which setText shows as an empty field.
        String mobile = getIntent().getStringExtra("mobile");
        loginMobileEditText.setText(mobile);
    }


    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        // Reads the number back from the field at success time, not from the submitted value.
        String mobile = loginMobileEditText.getText().toString();
        ModifyUserInfoEvent modifyUserInfoEvent = new ModifyUserInfoEvent();
        modifyUserInfoEvent.setMobile(mobile);
        // Type 5 and the mobile are the only values set on this event.
        modifyUserInfoEvent.setType(5);
        EventBus.getDefault().post(modifyUserInfoEvent);
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }


    @Override
    protected void onBack() {
        // Closes the keyboard that onCreate opened before the base class handles leaving.
        hideSoftKeyboard(loginMobileEditText);
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound field after the base teardown. A second unbind would throw
        // IllegalStateException.
        unbinder.unbind();
    }
}
