/*
 * Settings screen. onCreate binds the rows and the logout button, registers this activity as their
 * click listener and shows the installed version name, and onClick dispatches by view id to
 * logout, cache clearing or the version check. onCheckVersion sends the installed version code to
 * the server and compares it with the returned getVersionId. When the server's version is higher,
 * it offers a dialog whose confirm button starts DownloadService with the returned address. logout
 * wipes the stored login preferences, opens the login screen, logs out of RongIM, and finishes
 * both this screen and the main activity held in InitApp. The version-check subscription is bound
 * to the DESTROY event.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.IntentAction;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.ClientVersion;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.service.download.DownloadService;
import com.renbevo.doctor.app.utils.CacheDataManager;
import com.renbevo.doctor.app.utils.DeviceUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

public class SettingActivity extends BaseNavActivity implements View.OnClickListener{

    private static final String TAG = "SettingActivity";

    private Unbinder unbinder;

    @BindView(R.id.clearCacheLayout)
    RelativeLayout clearCacheLayout;

    @BindView(R.id.checkVersionLayout)
    RelativeLayout checkVersionLayout;


    @BindView(R.id.guideLayout)
    RelativeLayout guideLayout;

    @BindView(R.id.ruleLayout)
    RelativeLayout ruleLayout;

    @BindView(R.id.aboutUsLayout)
    RelativeLayout aboutUsLayout;

    @BindView(R.id.versionText)
    TextView versionText;

    @BindView(R.id.submitBtn)
    QMUIRoundButton submitBtn;


    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void launch(){
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView. The listener and text calls below need these bound fields to
        // be non-null.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this,0, null);
        initNavViews();
        setNavTitle("设置");
        searchImage.setVisibility(View.INVISIBLE);

        // All six views share this activity as listener. onClick acts only on submitBtn,
        // clearCacheLayout and checkVersionLayout; any other id reaches default and does nothing.
        clearCacheLayout.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        ruleLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        versionText.setText("试管之家医生版本版本：" + DeviceUtil.getVersionName(this));
        initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submitBtn:
                logout();
                break;

            case R.id.clearCacheLayout:
                CacheDataManager.clearAllCache(this);
                showToast("清理成功");
                break;

            case R.id.checkVersionLayout:
                onCheckVersion();
                break;

                default:
                    break;
        }
    }


    /**
     * Resets DOCTOR_ID to 0 and every other stored profile string to empty.
     * StatusManageActivity.initData treats an id of 0 as logged out and opens the login screen.
     * The login screen is started before this activity and the main activity finish.
     */
    public void logout(){
        PreferencesUtils.putInt(this, "DOCTOR_ID", 0);
        PreferencesUtils.putString(this, "DOCTOR_NAME", "");
        PreferencesUtils.putString(this, "HOSPITAL_NAME", "");
        PreferencesUtils.putString(this, "DEPA_NAME", "");
        PreferencesUtils.putString(this, "PLAT_DEPA_NAME", "");
        PreferencesUtils.putString(this, "DOCTOR_MOBILE", "");
        PreferencesUtils.putString(this, "DOCTOR_SEX", "");
        PreferencesUtils.putString(this, "LOGIN_TOKEN", "");
        PreferencesUtils.putString(this, "IDCARD_NO", "");
        PreferencesUtils.putString(this, "DOCTOR_BIRTHDAY", "");
        PreferencesUtils.putString(this, "ICON_PATH", "");
        DoctorLoginActivity.launch(false);
        RongIM.getInstance().logout();
        finish();

        // InitApp.mainActivity may be null or already finishing, so only a live instance is
        // finished. It is therefore not left beneath the login screen.
        if(InitApp.mainActivity != null && !InitApp.mainActivity.isFinishing()){
            InitApp.mainActivity.finish();
        }
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void submitSuggest(String content){


    }

    @Override
    protected void onRightItemClick() {

    }

    private void initData(){
        Intent intent = getIntent();
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    private void onCheckVersion(){
        IServiceApi serviceApi = RetrofitFactory.getRetrofit().create(IServiceApi.class);
        // The installed versionCode is sent as a string, and the response data describes the
        // latest client available.
        Observable<BaseBean<ClientVersion>> observable = serviceApi.getClientVersion(String.valueOf(DeviceUtil.getVersionCode(this)));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<ClientVersion>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<ClientVersion>>() {
                    @Override
                    public void accept(@NonNull BaseBean<ClientVersion> response) throws Exception {
                        Log.i(TAG, response.toString());
                        // A non-zero code shows the server message. A zero code with null data, or
                        // with a version id not above the installed one, shows the already-latest
                        // toast. Example: installed 12 and server 13 opens the dialog, while
                        // server 12 gives the toast.
                        if(response.getResultCode() == 0){
                            final ClientVersion clientVersion = response.getData();
                            if(clientVersion != null){
                                int verCode = DeviceUtil.getVersionCode(SettingActivity.this);
                                if(verCode < clientVersion.getVersionId()){
                                    // Held in a final local so the dialog's confirm callback can
                                    // use it after this consumer returns.
                                    final String downloadUrl = clientVersion.getClientAddr();
                                    // The first callback belongs to the confirm button and starts
                                    // the download. The second, for cancel, does nothing.
                                    IntentAction.showChoiceMaterialDialog(SettingActivity.this, "发现新版本，立即升级？",
                                            clientVersion.getClientNote(),"确定",  "取消", new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    onStartDownload(downloadUrl);
                                                }
                                            }, new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                }
                                            });
                                }else {
                                    showToast("已是最新版本");
                                }
                            }else {
                                showToast("已是最新版本");
                            }
                        }else {
                            showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network error only shows a toast and prints the stack trace; nothing
                        // is retried.
                        showToast("请求异常");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * DownloadService receives the url, with the app name as both the "name" and "descrip" extras.
     * The toast appears right after startService, before any download work is reported.
     */
    private void onStartDownload(String url){
        Intent mIntent = new Intent(this, DownloadService.class);
        mIntent.putExtra("url", url);
        mIntent.putExtra("name",getResources().getString(R.string.app_name));
        mIntent.putExtra("descrip",getResources().getString(R.string.app_name));
        startService(mIntent);
        Toast.makeText(this, "正在下载...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears all seven bound view fields.
        unbinder.unbind();
    }
}
