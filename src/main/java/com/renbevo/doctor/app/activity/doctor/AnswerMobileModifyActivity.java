/*
 * Lets the signed-in doctor change the number that receives phone consultations and saves it
 * through the doctor-info service. launch passes the current number as an intent extra. onCreate
 * puts that number in the field and opens the keyboard. Tapping the right-hand "完成" text checks
 * the entry and calls modifyDoctorInfo, with every other profile field set to null. The request
 * runs on the IO scheduler and its callbacks run on the main thread. Result code 0 leads to
 * requestSuccess, which posts a type 6 ModifyUserInfoEvent with the new number on the default
 * EventBus.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AnswerMobileModifyActivity extends BaseNavActivity implements View.OnClickListener {
    private static final String TAG = AnswerMobileModifyActivity.class.getSimpleName();
    @BindView(R.id.answerMobileEditText)
    EditText answerMobileEditText;
    private Unbinder unbinder;


    /**
     * Starting an activity from the application context, not from an activity, requires
     * FLAG_ACTIVITY_NEW_TASK. The number travels in the "answerMobile" extra, which initData reads
     * back.
     */
    public static void launch(String answerMobile) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, AnswerMobileModifyActivity.class)
                .putExtra("answerMobile", answerMobile).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_answermobile_modify);
        // Binding must come after setContentView, because the binder looks up answerMobileEditText
        // in the window's view tree and throws if the view is absent.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        setNavTitle("设置电话咨询接收号码");
        searchImage.setVisibility(View.GONE);
        // The right-hand text acts as the submit control. Its clicks go to onClick through the
        // listener set below, so onRightItemClick stays empty.
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        // The field is filled before the keyboard opens on it.
        initData();
        showSoftKeyboard(answerMobileEditText);
    }


    @Override
    public void onClick(View v) {
        String answerMobile = answerMobileEditText.getText().toString();
        // The request is sent only when checkStringBlank returns true. On false, no progress
        // indicator is shown and nothing is sent.
        if(CheckFormUtil.checkStringBlank(this, answerMobile, "手机号码不能为空")) {
            // Progress is shown here and is hidden by the completion or error callback in
            // modifyDoctorInfo.
            showLoadingProgress();
            // Only the fifth argument, answerMobile, carries a value. All other profile fields are
            // passed as null.
            modifyDoctorInfo(null, null, null, null, answerMobile, null, null, null, null, null, null, null, null, null, null);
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

        // The doctor id and login token are read from preferences on each call and are not kept in
        // the activity.
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // The service takes mobile before doctorName, the reverse of this method's parameter
        // order, so the two are swapped here.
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
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean response) throws Exception {
                        // Only result code 0 counts as success. Any other code passes the server's
                        // message to requestFailed.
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
                        // This path must hide the progress indicator itself, because RxJava does
                        // not run the completion action after an error.
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs once the stream completes after its success value, so the progress
                        // indicator is hidden after requestSuccess has posted its event.
                        dismissLoadingProgress();

                    }
                });
    }


    @Override
    protected void onRightItemClick() {

    }

    @Override
    protected void setNavBackground() {
        // Sets the blue shape drawable as this screen's nav bar background.
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {
        // If the extra is missing this gives null, and setText then shows an empty field.
        String answerMobile = getIntent().getStringExtra("answerMobile");
        answerMobileEditText.setText(answerMobile);
    }


    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        // The number is read back from the field at success time, not taken from the value that
        // was submitted.
        String answerMobile = answerMobileEditText.getText().toString();
        ModifyUserInfoEvent modifyUserInfoEvent = new ModifyUserInfoEvent();
        modifyUserInfoEvent.setAnswerMobile(answerMobile);
        // Type 6 and the answer mobile are the only values set on the event.
        modifyUserInfoEvent.setType(6);
        EventBus.getDefault().post(modifyUserInfoEvent);
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }


    @Override
    protected void onBack() {
        // Hides the keyboard that onCreate opened before the base class handles leaving the
        // screen.
        hideSoftKeyboard(answerMobileEditText);
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound field after the base teardown. A second unbind would throw
        // IllegalStateException from the binding's unbind.
        unbinder.unbind();
    }
}
