/*
 * Decides where the app goes after launch. onResume checks the required permissions once; if any
 * are missing it opens a permission screen for result, and onActivityResult either quits on denial
 * or continues. Continuing means a 1000 ms delay followed by showNextScreen, which picks the guide
 * on first install, the login screen when no token is stored, or a token login against the server.
 * A successful token login stores the returned doctor profile in preferences and opens the main
 * screen; any failure falls back to login.
 */
package com.renbevo.doctor.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.MainActivity;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.module.base.BaseActivity;
import com.renbevo.doctor.app.utils.PermissionsChecker;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.utils.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 欢迎页
 */
public class LauchActivity extends BaseActivity{
    //检测权限
    private PermissionsChecker mPermissionsChecker;
    //权限申请
    protected static final int REQUEST_CODE = 2333;
    //需要的权限
    protected final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    //是否已经检查过权限
    boolean isCheckedPermission = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_lauch);
        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        // Created here so that onResume, which always runs after onCreate, can use it on the first
        // resume.
        mPermissionsChecker = new PermissionsChecker(this);
    }

    //延迟后展示下一个界面
    private void registerComponent() {
        System.out.println("--------------registerComponent--------------");
        // Runs showNextScreen after 1000 ms on the thread that created the Handler, here the main
        // thread, unless the screen was closed by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showNextScreen();
                }
            }
        }, 1000);
    }

    //首次可见时检查权限
    @Override
    protected void onResume() {
        super.onResume();
        // Set before the check so later resumes, including the one after returning from the
        // permission screen, neither ask again nor schedule a second delayed transition; that
        // return path starts the transition from onActivityResult instead.
        if (!isCheckedPermission) {
            //首次启动，申请权限
            isCheckedPermission = true;
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                //缺少权限，进入权限设置页面
                startPermissionsActivity();
            } else {
                registerComponent();
            }
        }
    }

    //展示下一个界面
    private void showNextScreen() {
        System.out.println("--------------showNextScreen--------------");
        // The key is absent until FlashGuideActivity writes false, so the default true sends a
        // fresh install to the guide and every later launch to login or token login.
        boolean install = PreferencesUtils.getBoolean(this, "FIRST_INSTALL_1.0", true);
        if(install){
            gotoActivity(FlashGuideActivity.class,true);
        }else{
            String loginToken = PreferencesUtils.getString(this, "LOGIN_TOKEN");
            if(StringUtil.isBlank(loginToken)){
                DoctorLoginActivity.launch(false);
                finish();
            }else{
                tokenLogin(loginToken);
            }
        }
    }

    //使用保存的token登录
    private void tokenLogin(String token){
        // The request runs on an IO thread and results arrive on the main thread; binding until
        // DESTROY disposes the subscription when this screen is destroyed, so neither callback
        // runs after that.
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .doctorTokenLogin(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseBean<Doctor>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<BaseBean<Doctor>>() {
                            @Override
                            public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                                // A result code of 0 means success; any other code shows the
                                // server message and goes to login.
                                if (response.getResultCode() == 0) {
                                   loginSuccess(response);
                                } else {
                                    requestFailed(response.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Any error raised in the request chain takes the same path as a
                                // rejected token, but with a fixed message instead of the
                                // server's.
                                requestFailed("请求异常");
                                throwable.printStackTrace();
                            }
                        });

    }

    private void loginSuccess(BaseBean<Doctor> response){
        Doctor doctor = response.getData();
        //保存用户信息
        PreferencesUtils.putInt(LauchActivity.this, "DOCTOR_ID", doctor.getDoctorId());
        PreferencesUtils.putString(LauchActivity.this, "DOCTOR_NAME", doctor.getDoctorName());
        PreferencesUtils.putString(LauchActivity.this, "HOSPITAL_NAME", doctor.getHospitalName());
        PreferencesUtils.putString(LauchActivity.this, "DEPA_NAME", doctor.getDepaName());
        PreferencesUtils.putString(LauchActivity.this, "PLAT_DEPA_NAME", doctor.getPlatDepaName());
        PreferencesUtils.putString(LauchActivity.this, "DOCTOR_MOBILE", doctor.getMobile());
        PreferencesUtils.putString(LauchActivity.this, "DOCTOR_SEX", doctor.getSex());
        PreferencesUtils.putString(LauchActivity.this, "LOGIN_TOKEN", doctor.getToken());
        PreferencesUtils.putString(LauchActivity.this, "IDCARD_NO", doctor.getIdcardNo());
        PreferencesUtils.putString(LauchActivity.this, "DOCTOR_BIRTHDAY", doctor.getBirthday());
        PreferencesUtils.putString(LauchActivity.this, "ICON_PATH", doctor.getIconPath());
        //关闭主界面
        if (InitApp.mainActivity != null && !InitApp.mainActivity.isFinishing()) {
            InitApp.mainActivity.finish();
        }
        gotoActivity(MainActivity.class,true);
        finish();
    }


    @Override
    public void requestFailed(String message) {
        // Serves both a rejected token and a request error: the user sees the message, then lands
        // on the login screen and this screen closes.
        showToast(message);
        DoctorLoginActivity.launch(false);
        finish();
    }

    //跳转到权限设置页面
    private void startPermissionsActivity() {
        // The result comes back through onActivityResult with REQUEST_CODE, where the result code
        // is compared against PermissionsActivity.PERMISSIONS_DENIED.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    //权限申请页面回来，如果不是权限申请回来，就正常是注册流程
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only PERMISSIONS_DENIED for this request ends the app. Any other result code, or any
        // other request code, continues startup.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            //点击了取消申请，需要清退APP
            finish();
        } else {
            //继续启动流程
            initSdk();
            registerComponent();
        }
    }

    private void initSdk(){
    }
}
