/*
 * Drives a doctor's sign-in screen with two paths: phone number plus SMS verification code, or
 * WeChat/QQ authorization through the UMeng share SDK. onCreate binds the views, creates the
 * WeChat and UMeng handles, sends throttled clicks to sendVerifyCode and doctorLogin, and reads
 * the withBack extra. Each path ends in a server call whose BaseBean reply counts as success only
 * when resultCode is 0. Success flows into loginSuccess, which copies the Doctor into preferences,
 * posts LoginSuccessEvent and then either finishes or opens MainActivity. One shared loading
 * indicator is shown before each request and must be dismissed by whichever callback ends it.
 */
package com.renbevo.doctor.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.MainActivity;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.Constants;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.bean.sys.SysVerifyCode;
import com.renbevo.doctor.app.event.LoginSuccessEvent;
import com.renbevo.doctor.app.listener.QQLoginSuccessListener;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.LoggerUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.widget.TimeButton;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 医生登录
 */

public class DoctorLoginActivity extends BaseNavActivity implements View.OnClickListener, QQLoginSuccessListener {

    private final static String TAG = "DoctorLoginActivity";

    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.verifyCodeText)
    EditText verifyCodeText;
    @BindView(R.id.getVerifyCodeBtn)
    TimeButton getVerifyCodeBtn;
    @BindView(R.id.weixinloginImage)
    ImageView weixinloginImage;
    @BindView(R.id.qqloginImage)
    ImageView qqloginImage;
    @BindView(R.id.submitBtn)
    QMUIRoundButton submitBtn;


    private Unbinder unbinder;
    /**
     * Reassigned in onActivityResult, so the instance that receives the authorization result is
     * always the current one from UMShareAPI.get.
     */
    private UMShareAPI mShareAPI;
    /**
     * Used here only to check whether WeChat is installed before starting WeChat authorization.
     */
    private IWXAPI api;
    /**
     * The default true is overwritten from the launch intent in initData.
     */
    private boolean withBack = true;

    /**
     * Starts from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is required; withBack travels as an intent extra.
     */
    public static void launch(boolean withBack) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, DoctorLoginActivity.class)
        .putExtra("withBack",withBack)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_login);
        // Binding must happen before any annotated field is used below; the returned Unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        mShareAPI = UMShareAPI.get(this);
        initNavViews();
        initStateFrameLayout();
        setNavTitle("试管之家欢迎您");
        searchImage.setVisibility(View.INVISIBLE);


        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so a double tap sends only one code request.
        RxView.clicks(getVerifyCodeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                sendVerifyCode();
            }
        });

        // The two social buttons go through onClick, which dispatches on view id.
        weixinloginImage.setOnClickListener(this);
        qqloginImage.setOnClickListener(this);

        RxView.clicks(submitBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                doctorLogin();
            }
        });

        // Reads withBack from the intent and shows or hides the inherited backLayout accordingly.
        initData();
    }

    @Override
    public void onClick(View view) {
        // An id that matches neither case falls through with no action.
        switch (view.getId()) {
            case R.id.weixinloginImage:
                weixinLogin();
                break;
            case R.id.qqloginImage:
                qqLogin();
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode() {
        String mobile = phoneEditText.getText().toString();
        // Validation stops at the first failing check; returning early means no loading indicator
        // is shown and no request is sent.
        if (!CheckFormUtil.checkStringBlank(this, mobile, "手机号不能为空"))
            return;
        if (!CheckFormUtil.isMobile(this, mobile, "请输入有效的手机号码"))
            return;

        showLoadingProgress();

        // The request runs on the io scheduler and reports on the main thread;
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback runs against unbound views.
        RetrofitFactory
                .getRetrofit()
                .create(IServiceApi.class)
                .getDoctorVerifyCode(mobile, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<SysVerifyCode>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<SysVerifyCode>>() {
                    @Override
                    public void accept(@NonNull BaseBean<SysVerifyCode> response) throws Exception {
                        // Any non-zero resultCode is treated as a rejection and its server message
                        // is shown.
                        if (response.getResultCode() == 0) {
                            getVerifyCodeSuccess(response);
                        } else {
                            getVerifyCodeFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // After an error RxJava never calls the completion Action, so the progress has
                    // to be dismissed here as well.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    // Runs after a normal reply, covering both the zero and non-zero result
                    // branches.
                    @Override
                    public void run() throws Exception {
                        dismissLoadingProgress();
                    }
                });
    }

    /**
     * 获取验证码成功
     */
    private void getVerifyCodeSuccess(BaseBean<SysVerifyCode> response) {
        System.out.println(String.valueOf(response.getData()));
        // The countdown starts only after the server accepted the request.
        getVerifyCodeBtn.startTimer();

        // When the reply carries a SysVerifyCode, its getVerfyStr value is written into the code
        // field; with null data only a toast appears.
        if (response.getData() != null) {
            SysVerifyCode verifyCode = response.getData();
            verifyCodeText.setText(verifyCode.getVerfyStr());
        } else {
            showToast("成功");
        }
    }

    /**
     * 获取验证码失败
     */
    private void getVerifyCodeFailed(String message) {
        // Makes sure the button is clickable again after a rejected request so the user can retry.
        getVerifyCodeBtn.setEnabled(true);
        showToast(message);
    }

    /**
     * 微信登录
     */
    private void weixinLogin() {
        // A null api and an absent WeChat app both lead to the toast instead of authorization.
        boolean isInstall = api != null && api.isWXAppInstalled();
        if (isInstall) {
            doOauthVerify(SHARE_MEDIA.WEIXIN);
        } else {
            showToast("用户未安装微信");
        }
    }

    /**
     * qq登录
     */
    private void qqLogin() {
        // When QQ is not installed the click is ignored without any message.
        if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ))
            doOauthVerify(SHARE_MEDIA.QQ);
    }

    /**
     * 授权登录
     */
    private void doOauthVerify(final SHARE_MEDIA shareMedia) {
        // Two-stage flow: doOauthVerify grants authorization, then its onComplete asks
        // getPlatformInfo for the profile, and only that second result supplies the openid for
        // doThridPartLogin. The indicator shown in onStart stays up across both stages and is
        // dismissed by whichever callback ends the flow.
        mShareAPI.doOauthVerify(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingProgress();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The platform is chosen by shareMedia from the enclosing call, not by the
                // callback's own argument.
                UMShareAPI mShareAPI = UMShareAPI.get(DoctorLoginActivity.this);
                mShareAPI.getPlatformInfo(DoctorLoginActivity.this, shareMedia, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        // Built by plain concatenation and used only for logging; a key missing
                        // from the map appears as the text null.
                        String info = "{\"openid\":\"" + map.get("openid") + "\",\"nickname\":\"" + map.get("screen_name") + "\",\"sex\":\"" + map.get("gender") + "\",\"province\":\"" + map.get("province") + "\"," +
                                "\"city\":\"" + map.get("city") + "\",\"country\":\"" + map.get("country") + "\",\"headimgur\":\"" + map.get("profile_image_url") + "\",\"privilege\":[],\"unionid\":\"" + map.get("unionid") + "\"}";

                        LoggerUtil.logger(info);
                        // 调用第三方登录接口
                        doThridPartLogin(map.get("openid"), share_media);
                    }

                    // Failure or cancel at this stage ends the flow, so each one dismisses the
                    // progress started in the outer onStart.
                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        showToast("获取用户信息失败");
                        dismissLoadingProgress();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        showToast("取消获取用户信息");
                        dismissLoadingProgress();
                    }
                });
            }


            // An authorization failure never reaches the profile stage, so the progress is
            // dismissed here.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("授权失败");
                dismissLoadingProgress();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showToast("授权取消");
                dismissLoadingProgress();
            }
        });
    }

    /**
     * 提交登录数据
     */
    private void doctorLogin() {
        String mobile = phoneEditText.getText().toString();
        String verifyCode = verifyCodeText.getText().toString();
        // The code is checked before the phone number, so when both fields are empty the code
        // message is the one shown.
        if (!CheckFormUtil.checkStringBlank(this, verifyCode, "验证码不能为空"))
            return;
        if (!CheckFormUtil.checkStringBlank(this, mobile, "手机号不能为空"))
            return;
        if (!CheckFormUtil.isMobile(this, mobile, "请输入有效的手机号码"))
            return;
        showLoadingProgress();
        // Uses the same threading as sendVerifyCode: the network call runs on io and the callbacks
        // run on the main thread.
        RetrofitFactory
                .getRetrofit()
                .create(IServiceApi.class)
                .doctorLogin(mobile, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<Doctor>>() {
                    @Override
                    public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                        // Success hands the whole response to loginSuccess; failure shows the
                        // server message through the base requestFailed.
                        if (response.getResultCode() == 0) {
                            Log.i(TAG, response.toString());
                            loginSuccess(response);
                        } else {
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoadingProgress();
                    }
                });
    }

    /**
     * 登录成功
     */
    private void loginSuccess(BaseBean<Doctor> response) {
        // Requires getData to be non-null whenever resultCode is 0, since its getters are called
        // directly; each field is stored under a fixed preference key.
        Doctor doctor = response.getData();
        PreferencesUtils.putInt(this, "DOCTOR_ID", doctor.getDoctorId());
        PreferencesUtils.putString(this, "DOCTOR_NAME", doctor.getDoctorName());
        PreferencesUtils.putString(this, "HOSPITAL_NAME", doctor.getHospitalName());
        PreferencesUtils.putString(this, "DEPA_NAME", doctor.getDepaName());
        PreferencesUtils.putString(this, "PLAT_DEPA_NAME", doctor.getPlatDepaName());
        PreferencesUtils.putString(this, "DOCTOR_MOBILE", doctor.getMobile());
        PreferencesUtils.putString(this, "DOCTOR_SEX", doctor.getSex());
        PreferencesUtils.putString(this, "LOGIN_TOKEN", doctor.getToken());
        PreferencesUtils.putString(this, "IDCARD_NO", doctor.getIdcardNo());
        PreferencesUtils.putString(this, "DOCTOR_BIRTHDAY", doctor.getBirthday());
        PreferencesUtils.putString(this, "ICON_PATH", doctor.getIconPath());
        // The event is posted before navigation, so subscribers that are already alive learn of
        // the login first.
        EventBus.getDefault().post(new LoginSuccessEvent());
        // If a live MainActivity exists, finishing returns to it; otherwise MainActivity is opened
        // through gotoActivity with true.
        if (InitApp.mainActivity != null && !InitApp.mainActivity.isFinishing())
            finish();
        else
            gotoActivity(MainActivity.class, true);
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    protected void onRightItemClick() {

    }

    private void initData() {
        // A missing extra defaults to true, so a plain start shows the back control; INVISIBLE
        // keeps the control's layout space when it is hidden.
        withBack = getIntent().getBooleanExtra("withBack", true);
        if (withBack) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void requestSuccess() {
        // Switches the state frame back to normal content before the base handling runs.
        stateFrameLayout.normal();
        super.requestSuccess();
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    @Override
    protected void onDestroy() {
        // Releases the UMeng instance and then the view bindings; after unbind the bound fields
        // are null.
        super.onDestroy();
        UMShareAPI.get(this).release();
        unbinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng authorization opens another screen whose result comes back here; forwarding it
        // lets the SDK finish the pending authorization and call its listener.
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信或QQ登录处理
     */
    public void doThridPartLogin(String openId, SHARE_MEDIA share_media) {
        // Any platform other than QQ is sent with the weixin tag.
        String loginTag;
        if (share_media == SHARE_MEDIA.QQ)
            loginTag = "qq";
        else
            loginTag = "weixin";
        RetrofitFactory
                .getRetrofit()
                .create(IServiceApi.class)
                .doctorAuthorizationLogin(loginTag, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<Doctor>>() {
                    @Override
                    public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                        if (response.getResultCode() == 0)
                            loginSuccess(response);
                        else
                            requestFailed(response.getMessage());
                        // No completion Action is subscribed, so the progress is dismissed after
                        // either branch here.
                        dismissLoadingProgress();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        dismissLoadingProgress();
                    }
                });
    }

    @Override
    public void onQQLoginSuccess(String openId) {
        RetrofitFactory
                .getRetrofit()
                .create(IServiceApi.class)
                .doctorAuthorizationLogin("qq", openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<Doctor>>() {
                    @Override
                    public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                        if (response.getResultCode() == 0)
                            loginSuccess(response);
                        else
                            requestFailed(response.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                    }
                });
    }
}
