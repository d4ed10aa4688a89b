/*
 * Withdrawal screen for a doctor's wallet: it shows the balance passed in the launch intent, loads
 * bank types and the doctor's saved bank details, and submits a withdrawal. Both loads start from
 * initData during onCreate and run on the io scheduler, with results delivered on the main thread.
 * The shared fields bankTypeList and mBankType let whichever response arrives second fill in the
 * bank name. The submit button's onClick validates the form and converts the amount to fen before
 * submitWithdraw sends it. On success a WithdrawSuccessEvent is posted and the screen closes.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.IntentAction;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.bean.sys.Picklist;
import com.renbevo.doctor.app.event.WithdrawSuccessEvent;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.AmountUtils;
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.Encrypt;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.widget.CustQMUIBottomSheet;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends BaseNavActivity implements View.OnClickListener {

    private static final String TAG = "WithdrawActivity";

    /**
     * Balance read from the "wallet" intent extra, 0 if absent; it is only displayed.
     */
    private int mWallet;
    @BindView(R.id.walletText) TextView walletText;
    @BindView(R.id.moneyEditText) EditText moneyEditText;
    @BindView(R.id.bankNameEditText) TextView bankNameEditText;
    @BindView(R.id.selectBankNameLayout) LinearLayout selectBankNameLayout;
    @BindView(R.id.userNameEditText) TextView userNameEditText;
    @BindView(R.id.bankAddrEditText) TextView bankAddrEditText;
    @BindView(R.id.cardNoEditText) TextView cardNoEditText;
    @BindView(R.id.payPwdEditText) EditText payPwdEditText;
    @BindView(R.id.submitBtn) QMUIRoundButton submitBtn;

    private Unbinder unbinder;
    /**
     * Bank types from the pick-list request. It stays null until that request succeeds with a
     * non-empty list, which showBankList and getDoctorInfoSuccess check before use.
     */
    private List<Picklist> bankTypeList;
    /**
     * Index of the last bank chosen from the sheet; -1 until the user picks one.
     */
    private int mSelectedBank = -1;
    /**
     * Bank type value from the doctor's bank info, matched against each pick-list value in
     * fillBankName.
     */
    private String mBankType;

    /**
     * Starts from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; the balance travels as the int extra "wallet".
     */
    public static void launch(int wallet) {
        InitApp.AppContext.startActivity(
                new Intent(InitApp.AppContext, WithdrawActivity.class)
                        .putExtra("wallet", wallet).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        initStateFrameLayout();
        setNavTitle("提现");
        searchLayout.setVisibility(View.INVISIBLE);

        submitBtn.setOnClickListener(this);
        selectBankNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankList();
            }
        });

        // Runs after listeners are set and views are bound, since the responses write into those
        // views.
        initData();
    }

    @Override
    public void onClick(View v) {
        // Values are read once per click; the checks short-circuit, so only the first blank
        // field's message is shown.
        String money = moneyEditText.getText().toString();
        String bankName = bankNameEditText.getText().toString();
        String userName = userNameEditText.getText().toString();
        String bankAddr = bankAddrEditText.getText().toString();
        String payPwd = payPwdEditText.getText().toString();
        String cardNo = cardNoEditText.getText().toString();
        if (CheckFormUtil.checkStringBlank(this, money, "请输入金额")
                && CheckFormUtil.checkStringBlank(this, bankName, "银行名称不能为空")
                && CheckFormUtil.checkStringBlank(this, bankName, "银行名称不能为空")
                && CheckFormUtil.checkStringBlank(this, userName, "开户人姓名不能为空")
                && CheckFormUtil.checkStringBlank(this, bankAddr, "开户行不能为空")
                && CheckFormUtil.checkStringBlank(this, cardNo, "卡号不能为空")
                && CheckFormUtil.checkStringBlank(this, payPwd, "支付密码不能为空")) {
            // The amount becomes fen by moving the decimal point two places. For example, "150.5"
            // becomes 15050, which passes the 10000 minimum, while "99.99" becomes 9999 and is
            // rejected. Text that BigDecimal cannot parse throws NumberFormatException here.
            BigDecimal moneyFen = new BigDecimal(money).movePointRight(2);
            if (moneyFen.compareTo(BigDecimal.valueOf(10000)) < 0) {
                showToast("提现金额不能低于100元");
            } else if (moneyFen.compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0) {
                showToast("余额不足");
            } else {
                submitWithdraw(moneyFen.intValue(), bankName, userName, bankAddr, payPwd, cardNo);
            }
        }
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {
        // A missing extra yields 0; any exception from formatting is printed and the balance text
        // keeps its layout value.
        mWallet = getIntent().getIntExtra("wallet", 0);
        try {
            walletText.setText(AmountUtils.changeF2Y(mWallet));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress shown here is closed by the completion action on success or by the error
        // consumer on failure.
        showLoadingProgress();
        IServiceApi serviceApi = RetrofitFactory.getRetrofit().create(IServiceApi.class);
        serviceApi.getPickList("bankType").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseBean<Picklist>, BaseBean<Picklist>>() {
                    @Override
                    public BaseBean<Picklist> apply(@io.reactivex.annotations.NonNull BaseBean<Picklist> homeBean) throws Exception {
                        return homeBean;
                    }
                })
                .compose(this.<BaseBean<Picklist>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<Picklist>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean<Picklist> response) throws Exception {
                        List<Picklist> categoryList = response.getList();
                        // A zero result code with a null or empty list still counts as failure and
                        // puts the state layout in its error view.
                        if (response.getResultCode() == 0 && categoryList != null && categoryList.size() > 0) {
                            getBankTypeSuccess(categoryList);
                        } else {
                            getBankTypeFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        doShowNetError();
                        throwable.printStackTrace();
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoadingProgress();
                    }
                });

        // Started without waiting for the bank types, so the two responses may arrive in either
        // order.
        initDoctorInfo();
    }

    private void getBankTypeSuccess(List<Picklist> categoryList) {
        this.bankTypeList = categoryList;
        // The caller guarantees a non-empty list, so fillBankName can iterate without checks.
        stateFrameLayout.normal();
        fillBankName();
    }

    // Shows the text of the bound card's bank type; called by whichever request arrives last.
    private void fillBankName() {
        for (Picklist picklist : bankTypeList) {
            // Matching uses the pick-list value while the field shows the pick-list text. If
            // mBankType is still null, no entry matches and the field is left unchanged.
            if (picklist.getPicklistValue().equals(mBankType)) {
                bankNameEditText.setText(picklist.getPicklistText());
            }
        }
    }

    private void getBankTypeFailed(String message) {
        showToast(message);
        stateFrameLayout.error();
    }

    private void showBankList() {
        // Does nothing until the bank types have loaded, so taps before then are ignored.
        if (bankTypeList != null && bankTypeList.size() > 0) {
            CustQMUIBottomSheet.BottomListSheetBuilder builder = new CustQMUIBottomSheet.BottomListSheetBuilder(this);
            for (Picklist picklist : bankTypeList) {
                builder.addItem(picklist.getPicklistText());
            }
            builder.setOnSheetItemClickListener(new CustQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(CustQMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    // The position indexes bankTypeList directly, which holds because the sheet
                    // items were added in list order.
                    Picklist picklist = bankTypeList.get(position);
                    mSelectedBank = position;
                    bankNameEditText.setText(picklist.getPicklistText());
                }
            }).build().show();
        }
    }

    private void initDoctorInfo() {
        // Doctor id and token come from preferences; the same pair is read again when submitting
        // the withdrawal.
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        IServiceApi apiService = RetrofitFactory.getRetrofit().create(IServiceApi.class);
        apiService.getDoctorBankInfo(doctorId, token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<Doctor>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<Doctor>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean<Doctor> response) throws Exception {
                        if (response.getResultCode() == 0) {
                            getDoctorInfoSuccess(response);
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Failures only show a toast; unlike the pick-list load, this does not
                        // switch the state layout or touch the progress indicator.
                        showToast("请求异常");
                        throwable.printStackTrace();
                    }
                });
    }

    private void getDoctorInfoSuccess(BaseBean<Doctor> response) {
        Doctor doctor = response.getData();
        mBankType = doctor.getBankType();
        // If the bank types have not loaded yet, getBankTypeSuccess fills the name later, now that
        // mBankType is set.
        if (bankTypeList != null && bankTypeList.size() > 0) {
            fillBankName();
        }
        userNameEditText.setText(doctor.getBankUserName());
        bankAddrEditText.setText(doctor.getBankName());
        cardNoEditText.setText(doctor.getBankCardNo());
    }

    @Override
    protected void onRightItemClick() {

    }

    private void submitWithdraw(int money, String bankName, String userName, String bankAddr, String payPwd, String cardNo) {
        // Proceeds only when checkUserToLogin returns true; otherwise nothing is sent.
        if (IntentAction.checkUserToLogin(this)) {
            // The pay password is replaced by its MD5 digest before it is sent.
            payPwd = Encrypt.md5(payPwd);
            System.out.println("money:" + money);
            System.out.println("bankName:" + bankName);
            System.out.println("userName:" + userName);
            System.out.println("bankAddr:" + bankAddr);
            System.out.println("cardNo:" + cardNo);
            int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
            String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
            IServiceApi apiService = RetrofitFactory.getRetrofit().create(IServiceApi.class);
            // The request carries the doctor id, token, hashed password and the amount in fen.
            apiService.addDoctorWithdraw(doctorId, token, payPwd, money).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean response) throws Exception {
                            if (response.getResultCode() == 0) {
                                requestSuccess();
                            } else {
                                requestFailed(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            requestFailed("请求异常");
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        // Any EventBus subscriber registered for WithdrawSuccessEvent is notified before this
        // screen closes.
        EventBus.getDefault().post(new WithdrawSuccessEvent());
        finish();
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }
}
