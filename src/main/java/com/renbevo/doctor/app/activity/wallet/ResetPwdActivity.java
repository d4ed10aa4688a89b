/*
 * Sets a new payment password, confirmed by a verification code sent to the mobile number stored
 * in preferences. The throttled code button asks the server for a code and stays disabled until
 * the reply comes back; a success also starts the button's countdown. On submit the fields are
 * checked in a fixed order, the new password is hashed with Encrypt.md5 and sent together with the
 * doctor ID, token and code. A successful reply closes the screen through requestSuccess.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.sys.SysVerifyCode;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.Encrypt;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.utils.StringUtil;
import com.renbevo.doctor.app.widget.TimeButton;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 设置支付密码页面
 */
public class ResetPwdActivity extends BaseNavActivity implements View.OnClickListener {
    private static final String TAG = "ResetPwdActivity";
    @BindView(R.id.oldPwdEditText)
    EditText oldPwdEditText;
    @BindView(R.id.newPwdEditText)
    EditText newPwdEditText;
    @BindView(R.id.confirmPwdEditText)
    EditText confirmPwdEditText;
    @BindView(R.id.verifyCodeText)
    EditText verifyCodeText;
    @BindView(R.id.getVerifyCodeBtn)
    TimeButton getVerifyCodeBtn;
    @BindView(R.id.submitBtn)
    QMUIRoundButton submitBtn;
    /**
     * Bound in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void launch(){
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, ResetPwdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        setNavTitle("设置支付密码");
        searchImage.setVisibility(View.INVISIBLE);
        submitBtn.setOnClickListener(this);
        // Only the first tap in each one-second window reaches sendVerifyCode, which limits
        // duplicate code requests.
        RxView.clicks(getVerifyCodeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                sendVerifyCode();
            }
        });

        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                submit();
                break;
        }
    }

    private void submit() {
        hideSoftKeyboard(getWindow().getDecorView());
        String newPwd = newPwdEditText.getText().toString();
        String confirmPwd = confirmPwdEditText.getText().toString();
        String verifyCode = verifyCodeText.getText().toString();
        // A stored ID of 0 is taken as an expired login and stops the submit before any field
        // check.
        int doctorId = PreferencesUtils.getInt(ResetPwdActivity.this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(ResetPwdActivity.this, "LOGIN_TOKEN");
        //检查新支付密码
        //检查确认新支付密码
        //判断两次输入的支付密码是否一致
        //检查验证码
        if (doctorId == 0) {
            showToast("登录超时");
        } else if (CheckFormUtil.checkStringBlank(this, newPwd, "新支付密码不能为空")
                && CheckFormUtil.checkStringBlank(this, confirmPwd,"确认支付密码不能为空")
                && CheckFormUtil.checkStringEqual(this, newPwd, confirmPwd, "两次输入密码不一致")
                && CheckFormUtil.checkStringBlank(this, verifyCode, "验证码不能为空")){
            resetPayPwd(newPwd, verifyCode, doctorId, token);
        }
    }

    private void sendVerifyCode() {
        String mobile = PreferencesUtils.getString(ResetPwdActivity.this, "DOCTOR_MOBILE");
        // With no stored mobile only a toast is shown, and no request is sent.
        if (!StringUtil.isBlank(mobile)) {
            if (CheckFormUtil.checkStringBlank(this, mobile, "手机号不能为空")
                    && CheckFormUtil.isMobile(this, mobile, "请输入有效的手机号码")) {
                //向服务器发送验证码
                RetrofitFactory
                        .getRetrofit()
                        .create(IServiceApi.class)
                        .getDoctorVerifyCode(mobile, 4)
                        .subscribeOn(Schedulers.io())  //网络请求运行在子线程
                        .observeOn(AndroidSchedulers.mainThread())//拿到数据后回到主线程
                        .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<BaseBean>() {
                            @Override
                            public void accept(@NonNull BaseBean response) throws Exception {
                                if (response.getResultCode() == 0) {
                                    getVerifyCodeSuccess(response);
                                } else {
                                    getVerifyCodeFailed(response.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                getVerifyCodeFailed("请求异常");
                                throwable.printStackTrace();
                            }
                        });
                // Disabled right after the request is sent; both the success path and the failure
                // path enable it again, so the button is never left disabled.
                getVerifyCodeBtn.setEnabled(false);
            }
        } else {
            showToast("请先绑定手机号");
        }
    }

    private void getVerifyCodeSuccess(BaseBean<SysVerifyCode> response) {
        getVerifyCodeBtn.setEnabled(true);
        // The countdown starts only once the server has confirmed sending a code.
        getVerifyCodeBtn.startTimer();
        // If the reply carries a code, it is written into the code field; otherwise only a toast
        // confirms success.
        if (response.getData() != null){
            SysVerifyCode verifyCode = response.getData();
            verifyCodeText.setText(verifyCode.getVerfyStr());
        }else{
            showToast("成功");
        }
    }

    private void getVerifyCodeFailed(String message) {
        getVerifyCodeBtn.setEnabled(true);
        showToast(message);
    }

    private void resetPayPwd(String newPwd, String verifyCode, int doctorId, String token) {
        // The parameter is replaced by its digest, so only the MD5 value is sent to the server.
        newPwd = Encrypt.md5(newPwd);

        RetrofitFactory
                .getRetrofit()
                .create(IServiceApi.class)
                .resetPayPwd(doctorId, token, verifyCode, newPwd)
                .subscribeOn(Schedulers.io())  //网络请求运行在子线程
                .observeOn(AndroidSchedulers.mainThread())//拿到数据后回到主线程
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean response) throws Exception {
                        Log.i(TAG, response.toString());
                        // Code 0 goes to requestSuccess, which closes this screen; any other code
                        // shows the server's message.
                        if (response.getResultCode() == 0) {
                            requestSuccess();
                        } else {
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parsing errors go through the same failure path with a fixed
                        // message.
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {

    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        // Finishes after the base class handles success, returning to the previous screen.
        finish();
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    @Override
    protected void onRightItemClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the base class has torn down.
        unbinder.unbind();
    }
}
