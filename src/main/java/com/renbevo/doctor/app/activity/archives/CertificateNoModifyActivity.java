/*
 * Lets the doctor edit their practising certificate number and save it to the server. launch
 * passes the current value as the "certificateNo" extra, and onCreate binds the views, fills the
 * edit box and opens the keyboard. The right-hand "完成" text checks the input for blank, shows a
 * loading indicator and sends a profile update in which only qualificationsNo is filled. When the
 * result code is 0, it shows a toast and posts a ModifyUserInfoEvent of type 12 with the number on
 * the default EventBus. The view binding is taken in onCreate and released in onDestroy.
 */
package com.renbevo.doctor.app.activity.archives;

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
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CertificateNoModifyActivity extends BaseNavActivity implements View.OnClickListener {
    private static final String TAG = "CertificateNoModifyActivity";

    /**
     * Created by ButterKnife.bind in onCreate and unbound in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R.id.certificateNoEditText)
    EditText certificateNoEditText;

    /**
     * The application context is not an Activity, so the new-task flag is needed; "certificateNo"
     * must match the key initData reads.
     */
    public static void launch(String value) {

        InitApp.AppContext.startActivity((new Intent(InitApp.AppContext, CertificateNoModifyActivity.class))
                 .putExtra("certificateNo",value)
                 .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_no_modify);
        // Must come after setContentView, because initData and showSoftKeyboard below read
        // certificateNoEditText.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        setNavTitle("设置行医资格证号码");
        searchImage.setVisibility(View.GONE);
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);

        // Only rightText uses this listener, so onClick ignores its View argument.
        rightText.setOnClickListener(this);
        initData();
        showSoftKeyboard(certificateNoEditText);
    }

    @Override
    public void onClick(View v) {

        String certificateNo = certificateNoEditText.getText().toString();
        // When the number is blank, the method returns before any request or loading indicator.
        if (!CheckFormUtil.checkStringBlank(this, certificateNo, "行医资格号码不能为空"))
            return;
        // Dismissed later by either the completion Action or the error consumer.
        showLoadingProgress();
        // The number fills the twelfth slot, qualificationsNo; every other field argument is null.
        modifyDoctorInfo(null, null, null, null, null, null, null, null, null,
                null, null, certificateNo, null, null, null);
    }




    private void modifyDoctorInfo(String doctorName,String mobile,String sex, String birthday, String answerMobile, String hospitalId,
                                  String grade,String depaId,String goodField,
                                  String briefIntroduction, String idCardNo, String qualificationsNo, String qualificationsImage,
                                  String workCardImage, String idCardImage){

        // The stored doctor ID and token are read anew for every request.
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        IServiceApi  iServiceApihttp = RetrofitFactory.getRetrofit().create(IServiceApi.class);
        // The argument order differs from this method's parameters: the API receives token,
        // mobile, then doctorName. The work runs on IO threads, callbacks run on the main thread,
        // and the stream is cut off at the activity's DESTROY event.
        iServiceApihttp.modifyDoctorInfo(doctorId, token,mobile, doctorName, sex, birthday, answerMobile, hospitalId,
                grade, depaId, goodField, briefIntroduction, idCardNo, qualificationsNo, qualificationsImage, workCardImage,
                idCardImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean response) throws Exception {

                        // Result code 0 is success; otherwise the server's message goes to
                        // requestFailed.
                        if (response.getResultCode() == 0) {
                            //成功
                            requestSuccess();

                        } else {

                            requestFailed(response.getMessage());

                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // After an error the completion Action never runs, so the loading
                        // indicator is dismissed here.
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        dismissLoadingProgress();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                        // Hides the indicator after any normal response.
                        dismissLoadingProgress();

                    }
                });

    }




    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {

        // Same key that launch writes.
        String certificateNo = getIntent().getStringExtra("certificateNo");
        certificateNoEditText.setText(certificateNo);
    }

    /**
     * Empty because the right-hand text click goes to onClick.
     */
    @Override
    protected void onRightItemClick() {
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        // Unlike the introduction screen, a success toast is shown before the event is posted.
        showToast("成功");
        // The value is read from the edit box when the response arrives, not captured when the
        // request was sent.
        String certificateNo = certificateNoEditText.getText().toString();
        ModifyUserInfoEvent modifyUserInfoEvent = new ModifyUserInfoEvent();
        modifyUserInfoEvent.setQualificationsNo(certificateNo);
        // Type 12 marks a qualification-number change to event subscribers.
        modifyUserInfoEvent.setType(12);
        EventBus.getDefault().post(modifyUserInfoEvent);

    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    @Override
    protected void onBack() {
        // Closes the keyboard that onCreate opened before navigating back.
        hideSoftKeyboard(certificateNoEditText);
        super.onBack();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding twice would throw, so it happens only here.
        unbinder.unbind();
    }
}
