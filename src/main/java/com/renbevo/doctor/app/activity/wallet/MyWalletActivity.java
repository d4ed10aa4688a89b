/*
 * Shows the logged-in doctor's wallet balance and links to the withdraw, bind-card,
 * payment-password and history screens. On create it binds the views, sets up the blue nav bar and
 * then logs in again with the stored token to fetch the doctor profile. The result is kept in
 * userInfo, and its wallet value is formatted into walletText. userInfo stays null until that
 * request succeeds, so the withdraw entry does nothing before then. A WithdrawSuccessEvent runs
 * the same fetch again so the balance follows a withdrawal.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.event.WithdrawSuccessEvent;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.AmountUtils;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.utils.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包页面
 */
public class MyWalletActivity extends BaseNavActivity implements View.OnClickListener {
    private static final String TAG = "MyWalletActivity";

    @BindView(R.id.walletText)
    TextView walletText;
    @BindView(R.id.withdrawLayout)
    RelativeLayout withdrawLayout;
    @BindView(R.id.bindCardLayout)
    RelativeLayout bindCardLayout;
    @BindView(R.id.resetPayPwdLayout)
    RelativeLayout resetPayPwdLayout;
    @BindView(R.id.noticeText)
    TextView noticeText;
    /**
     * Set in onCreate and released in onDestroy; the bound view fields are only valid between
     * those two calls.
     */
    private Unbinder unbinder;
    /**
     * Profile from the last successful token login; null until the first success, and only
     * replaced when a later response succeeds.
     */
    private Doctor userInfo;

    /**
     * Starts from the application context, which is not an Activity, so Android requires
     * FLAG_ACTIVITY_NEW_TASK here or startActivity throws.
     */
    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, MyWalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must follow setContentView, because binding looks the IDs up in the window's content;
        // the listeners set below use these fields.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        setNavTitle("账户余额");
        // The history screen's own right text opens this wallet again, so the two screens link to
        // each other.
        showRightText("明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWithdrawHisActivity.launch();
            }
        });

        withdrawLayout.setOnClickListener(this);
        bindCardLayout.setOnClickListener(this);
        resetPayPwdLayout.setOnClickListener(this);

        // Runs last, after the views are bound, because the response writes into walletText.
        initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawLayout:
                // Taps made before the profile has loaded are ignored; after that the current
                // wallet value is passed to the withdraw screen.
                if (userInfo != null) {
                    WithdrawActivity.launch(userInfo.getWallet());
                }
                break;
            case R.id.bindCardLayout:
                BindBankCardActivity.launch();
                break;
            case R.id.resetPayPwdLayout:
                ResetPwdActivity.launch();
                break;
        }
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {
        // With no stored token no request is made, and the balance keeps whatever text the layout
        // gives it.
        String loginToken = PreferencesUtils.getString(MyWalletActivity.this, "LOGIN_TOKEN");
        if (!StringUtil.isBlank(loginToken)) {
            RetrofitFactory.getRetrofit().create(IServiceApi.class)
                    .doctorTokenLogin(loginToken)
                    .subscribeOn(Schedulers.io())  //网络请求运行在子线程
                    .observeOn(AndroidSchedulers.mainThread())//拿到数据后回到主线程
                    .compose(this.<BaseBean<Doctor>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BaseBean<Doctor>>() {
                        @Override
                        public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                            // Result code 0 means success; any other code shows the server's
                            // message and leaves userInfo as it was.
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
    }

    private void getUserInfoSuccess(BaseBean<Doctor> response) {
        userInfo = response.getData();
        // A null profile or wallet throws inside this block and is only printed, leaving the old
        // balance text in place.
        try {
            walletText.setText(AmountUtils.changeF2Y(userInfo.getWallet().intValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    @Override
    protected void onRightItemClick() {

    }

    /**
     * Delivered on the main thread, so the refetch and its UI update start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawSuccess(WithdrawSuccessEvent event) {
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; nothing may touch them after this point.
        unbinder.unbind();
    }
}
