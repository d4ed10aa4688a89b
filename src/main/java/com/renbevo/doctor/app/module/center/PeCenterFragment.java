/*
 * Shows the signed-in doctor's profile and menu. The name and avatar are first drawn from values
 * cached in preferences, then replaced by data from a token-login request. Each menu row opens a
 * screen through a click stream throttled to one event per second, most of them only after
 * IntentAction.checkUserToLogin passes. The fragment registers with EventBus in onActivityCreated
 * and unregisters in onDestroy. Login and withdraw events run the request again, and profile-edit
 * events update the name or avatar directly.
 */
package com.renbevo.doctor.app.module.center;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.renbevo.doctor.app.IntentAction;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.activity.doctor.ChargeManageActivity;
import com.renbevo.doctor.app.activity.doctor.PersonInfoModifyActivity;
import com.renbevo.doctor.app.activity.doctor.SettingActivity;
import com.renbevo.doctor.app.activity.doctor.StatusManageActivity;
import com.renbevo.doctor.app.activity.doctor.SuggestActivity;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.activity.mybill.MyBillActivity;
import com.renbevo.doctor.app.activity.myshare.MyShareActivity;
import com.renbevo.doctor.app.activity.wallet.MyWalletActivity;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.event.LoginSuccessEvent;
import com.renbevo.doctor.app.event.ModifyUserInfoEvent;
import com.renbevo.doctor.app.event.WithdrawSuccessEvent;
import com.renbevo.doctor.app.module.base.BaseFragment;
import com.renbevo.doctor.app.utils.AmountUtils;
import com.renbevo.doctor.app.utils.ImageLoader;
import com.renbevo.doctor.app.utils.LoggerUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StringUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PeCenterFragment extends BaseFragment {
    public static final String TAG = "PeCenterFragment";

    /**
     * Shared instance returned by getInstance.
     */
    private static PeCenterFragment instance = null;
    @BindView(R.id.doctorImage)
    ImageView doctorImage;
    @BindView(R.id.userNameText)
    TextView userNameText;
    @BindView(R.id.vipText)
    TextView vipText;
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;
    @BindView(R.id.walletText)
    TextView walletText;
    @BindView(R.id.withdrawText)
    TextView withdrawText;
    @BindView(R.id.zdLayout)
    RelativeLayout zdLayout;
    @BindView(R.id.statusLayout)
    RelativeLayout statusLayout;
    @BindView(R.id.chargeLayout)
    RelativeLayout chargeLayout;
    @BindView(R.id.myShareLayout)
    RelativeLayout myShareLayout;
    @BindView(R.id.suggestLayout)
    RelativeLayout suggestLayout;
    @BindView(R.id.serviceLayout)
    RelativeLayout serviceLayout;
    @BindView(R.id.settingLayout)
    RelativeLayout settingLayout;

    @BindView(R.id.scoreText)
    TextView scoreText;

    /**
     * Last profile received from the server; null until a query succeeds.
     */
    private Doctor doctor;
    /**
     * Head-icon size in pixels, passed as the corner radius whenever the avatar is loaded.
     */
    private int imgRoundRadius;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static PeCenterFragment getInstance() {

        if (instance == null) {

            instance = new PeCenterFragment();

        }

        return instance;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_pe_center;
    }

    /**
     * throttleFirst lets the first click in each one-second window through and drops the rest, so
     * a double tap opens one screen. Rows guarded by checkUserToLogin open their screen only when
     * it returns true. My-share, customer service and settings open without that check.
     */
    @Override
    protected void initView(View view) {
        imgRoundRadius = getResources().getDimensionPixelOffset(R.dimen.pe_user_head_icon_size);
        //用户登录头像等
        RxView.clicks(infoLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (IntentAction.checkUserToLogin(getActivity())) {
                    PersonInfoModifyActivity.launch();
                }
            }
        });
        //用户登录后的用户名
        RxView.clicks(userNameText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (IntentAction.checkUserToLogin(getActivity())) {
                    PersonInfoModifyActivity.launch();
                }
            }
        });
        //我的钱包
        RxView.clicks(withdrawText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (IntentAction.checkUserToLogin(getActivity())) {
                    MyWalletActivity.launch();
                }
            }
        });
        //我的账单
        RxView.clicks(zdLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (IntentAction.checkUserToLogin(getActivity())) {
                    MyBillActivity.launch();
                }
            }
        });
        //状态管理
        RxView.clicks(statusLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (IntentAction.checkUserToLogin(getActivity())) {
                    StatusManageActivity.launch();
                }
            }
        });
        //收费管理
        RxView.clicks(chargeLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (IntentAction.checkUserToLogin(getActivity())) {
                    ChargeManageActivity.launch();
                }
            }
        });
        //我的分享
        RxView.clicks(myShareLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                MyShareActivity.launch();
            }
        });
        //我的反馈
        RxView.clicks(suggestLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (IntentAction.checkUserToLogin(getActivity())) {
                    SuggestActivity.launch();
                }
            }
        });
        //客服
        RxView.clicks(serviceLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                IntentAction.startCustomerService(getContext());
            }
        });
        //设置
        RxView.clicks(settingLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                SettingActivity.launch();
            }
        });
    }

    @Override
    protected void initData() {
        // When logged in, the cached name and avatar show at once and queryUserInfo then refreshes
        // them; blank cached values leave those views as laid out. When not logged in, the login
        // screen opens and no request is made.
        if (IntentAction.checkUserLogin(getActivity())) {
            final String doctorName = PreferencesUtils.getString(getContext(), "DOCTOR_NAME");
            final String headIcon = PreferencesUtils.getString(getContext(), "ICON_PATH");

            if (!StringUtil.isBlank(headIcon)) {
                // The stored icon value is a relative path, appended to the image base URL.
                ImageLoader.loadRoundCenterCropPix(getContext(), "http://image.example/images/" + headIcon, doctorImage, R.drawable.girl_default_head, imgRoundRadius);
            }
            if (!StringUtil.isBlank(doctorName)) {
                userNameText.setText(doctorName);
            }
            queryUserInfo();
        } else {
            DoctorLoginActivity.launch(false);
        }
    }

    /**
     * Logs in again with the stored token to fetch the current profile. The call runs on the IO
     * scheduler and delivers on the main thread. It is disposed at the fragment's DESTROY event,
     * so no callback reaches the views after that. Result code 0 means success; any other code
     * shows the server's message, and a transport error shows a generic toast.
     */
    private void queryUserInfo() {

        String loginToken = PreferencesUtils.getString(getContext(), "LOGIN_TOKEN");
        final IServiceApi api = RetrofitFactory.getRetrofit().create(IServiceApi.class);
        api.doctorTokenLogin(loginToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<Doctor>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<Doctor>>() {
                    @Override
                    public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                        if (response.getResultCode() == 0) {
                            getUserInfoSuccess(response);
                        } else {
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

    private void getUserInfoSuccess(BaseBean<Doctor> response) {

        // A non-blank icon path is saved to preferences, so the next initData can show it before
        // the request returns.
        this.doctor = response.getData();

        String headIcon = doctor.getIconPath();
        if (!StringUtil.isBlank(headIcon)) {
            PreferencesUtils.putString(getActivity(), "ICON_PATH", headIcon);
            imgRoundRadius = getResources().getDimensionPixelOffset(R.dimen.pe_user_head_icon_size);
            ImageLoader.loadRoundCenterCropPix(getContext(), "http://image.example/images/" + headIcon, doctorImage, R.drawable.girl_default_head, imgRoundRadius);
        }

        String realName = doctor.getDoctorName();
        if (!StringUtil.isBlank(realName)) {
            userNameText.setText(realName);
        }

        // Both values arrive as ints, and the wallet amount is formatted by AmountUtils.changeF2Y.
        // If that throws, the exception is printed and the score line is not updated either,
        // because both setText calls share one try.
        int wallet = doctor.getWallet();
        int score = doctor.getScore();
        try {
            walletText.setText(AmountUtils.changeF2Y(wallet));
            scoreText.setText("积分："+String.valueOf(score));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty view callbacks; this screen shows no loading, error or presenter state through them.
     */
    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    @Override
    public void onShowNetError() {
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Delivered on the main thread. Type 1 updates the name and type 2 reloads the avatar; any
     * other type is only logged. Only the views change here, not the cached preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {

        LoggerUtil.logger("onModifyUserInfoEvent:" + event.getType() + "---" + event.getIconPath() + "---" + event.getRealName());

        if (event.getType() == 1) {
            userNameText.setText(event.getRealName());
        } else if (event.getType() == 2) {
            ImageLoader.loadRoundCenterCropPix(getContext(), "http://image.example/images/" + event.getIconPath(), doctorImage, R.drawable.girl_default_head, imgRoundRadius);
        }
    }

    /**
     * Fetches the profile again after a withdraw event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawSuccess(WithdrawSuccessEvent event) {
        queryUserInfo();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fetches the profile again, using whatever token is stored at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        queryUserInfo();
    }
}
