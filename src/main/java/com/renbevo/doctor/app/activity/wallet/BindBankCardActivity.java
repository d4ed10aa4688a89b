/*
 * Lets a logged-in doctor view and submit bank card details. On create it requests the bank-type
 * picklist and the doctor's stored bank info at the same time. Both responses feed fillBankName,
 * which turns the stored type value into display text. Picking from the bottom sheet updates both
 * the shown name and bankTypeValue. submit checks for a stored doctor id and that each of the four
 * fields is non-blank. It then sends bankTypeValue, not the typed name, with the other fields, and
 * finishes the screen on success.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.activity.login.DoctorLoginActivity;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.Doctor;
import com.renbevo.doctor.app.bean.sys.Picklist;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.widget.CustQMUIBottomSheet;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BindBankCardActivity extends BaseNavActivity implements View.OnClickListener  {
    private static final String TAG = "BindBankCardActivity";

    @BindView(R.id.bankNameEditText)
    EditText bankNameEditText;
    @BindView(R.id.selectBankNameLayout)
    LinearLayout selectBankNameLayout;
    @BindView(R.id.userNameEditText)
    EditText userNameEditText;
    @BindView(R.id.bankAddrEditText)
    EditText bankAddrEditText;
    @BindView(R.id.cardNoEditText)
    EditText cardNoEditText;
    @BindView(R.id.submitBtn)
    QMUIRoundButton submitBtn;

    private Unbinder unbinder;

    /**
     * Stays null until the picklist arrives. getDoctorInfoSuccess and showBankList check it first.
     */
    private List<Picklist> bankTypeList;
    /**
     * Index of the last sheet pick, -1 until the user picks one.
     */
    private int mSelectedBank = -1;
    /**
     * Picklist value sent as the bank type: the bound card's type from the server, or the user's
     * pick from the sheet.
     */
    private String bankTypeValue;

    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, BindBankCardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_bind_bank_card);

        // Kept so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        initNavViews();
        initStateFrameLayout();
        setNavTitle("绑定银行卡");
        searchImage.setVisibility(View.INVISIBLE);

        submitBtn.setOnClickListener(this);
        selectBankNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankList();
            }
        });

        //加载银行类型和已绑定的银行卡信息
       initData();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button uses this listener. The bank row has its own anonymous listener.
        switch (v.getId()) {
            case R.id.submitBtn:
                submit();
                break;
        }
    }

    private void submit() {
        // The keyboard is hidden for the window and for each input before their text is read.
        hideSoftKeyboard(getWindow().getDecorView());
        hideSoftKeyboard(bankNameEditText);
        hideSoftKeyboard(userNameEditText);
        hideSoftKeyboard(bankAddrEditText);
        hideSoftKeyboard(cardNoEditText);

        String bankName = bankNameEditText.getText().toString();
        String userName = userNameEditText.getText().toString();

        String bankAddr = bankAddrEditText.getText().toString();
        String cardNo = cardNoEditText.getText().toString();

        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");

        // A stored doctor id of 0 counts as logged out, so nothing is sent. Because the checks are
        // joined with &&, later checks are skipped once one returns false.
        if (doctorId == 0) {
            showToast("登录超时");
        }else if (CheckFormUtil.checkStringBlank(this, bankName, "银行名称不能为空")
                &&CheckFormUtil.checkStringBlank(this, userName, "开户名不能为空")
                && CheckFormUtil.checkStringBlank(this, bankAddr, "开户行不能为空")
                && CheckFormUtil.checkStringBlank(this, cardNo, "银行卡号不能为空") ) {

            // bankName only gates the blank check. The request sends bankTypeValue in its place.
            bindingBankCard(doctorId,token,bankName,userName, bankAddr,cardNo);


        }
    }

    private void bindingBankCard(int doctorId,String token,String bankName,String userName,
                                 String bankAddr,String cardNo){
        // A result code of 0 finishes the screen. Any other code passes the server message to
        // requestFailed, and a thrown error passes a generic message.
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .bindingBankCard(doctorId,token,bankTypeValue,userName,bankAddr,cardNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(@NonNull BaseBean response) throws Exception {
                                   if (response.getResultCode() == 0) {
                                       requestSuccess();

                                   } else {


                                       requestFailed(response.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                requestFailed("请求异常");
                                throwable.printStackTrace();
                            }
                        });
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    /**
     * The picklist and bank-info requests run at the same time. Whichever arrives last fills the
     * bank name.
     */
    private void initData() {
        // The picklist request starts before the login check, so it also runs when the login
        // screen is opened instead.
        initBankData();
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // Without a doctor id the login screen opens and the bank info is not requested.
        if (doctorId != 0) {
            RetrofitFactory.getRetrofit().create(IServiceApi.class)
                    .getDoctorBankInfo(doctorId,token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean<Doctor>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BaseBean<Doctor>>() {
                                   @Override
                                   public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                                       if (response.getResultCode() == 0) {
                                           getDoctorInfoSuccess(response);
                                       } else {
                                           showToast(response.getMessage());
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    showToast("请求异常");
                                    throwable.printStackTrace();
                                }
                            });
        } else {
            DoctorLoginActivity.launch(false);
        }
    }

    private void initBankData(){
        // The progress shown here is dismissed by this request's completion or error callback.
        showLoadingProgress();

        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getPickList("bankType")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseBean<Picklist>, BaseBean<Picklist>>() {
                    @Override
                    public BaseBean<Picklist> apply(@NonNull BaseBean<Picklist> homeBean) throws Exception {

                        return homeBean;
                    }
                })
                .compose(this.<BaseBean<Picklist>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<Picklist>>() {
                               @Override
                               public void accept(@NonNull BaseBean<Picklist> response) throws Exception {
                                   List<Picklist> categoryList = response.getList();

                                   // Success needs result code 0 and at least one entry. Anything
                                   // else shows the message and the error state.
                                   if (response.getResultCode() == 0 && categoryList != null && categoryList.size() > 0) {
                                       getBankTypeSuccess(categoryList);
                                   } else {
                                       getBankTypeFailed(response.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                doShowNetError();
                                throwable.printStackTrace();
                                // After an error the completion Action does not run, so the
                                // progress is also dismissed here.
                                dismissLoadingProgress();
                            }
                        },new Action() {
                            @Override
                            public void run() throws Exception {
                                dismissLoadingProgress();
                            }
                        });



    }

    private void getDoctorInfoSuccess(BaseBean<Doctor> response) {
        Doctor doctor = response.getData();
        // The type value is stored first. If the picklist has not arrived yet, getBankTypeSuccess
        // fills the name later from this value.
        bankTypeValue = doctor.getBankType();
        if (bankTypeList != null && bankTypeList.size() > 0) {
            fillBankName();
        }

        userNameEditText.setText(doctor.getBankUserName());
        // The Doctor's bank name goes into the branch (bankAddr) input, not into the bank name
        // field, which fillBankName fills.
        bankAddrEditText.setText(doctor.getBankName());
        cardNoEditText.setText(doctor.getBankCardNo());

    }

    private void getBankTypeSuccess(List<Picklist> categoryList) {
        bankTypeList = categoryList;
        // Clears the error state that an earlier failed load may have left.
        stateFrameLayout.normal();
        fillBankName();
    }

    /**
     * The bound card's bank type is matched against the picklist values, and the matching display
     * text is shown. Called by whichever of the two requests arrives last.
     */
    private void fillBankName() {
        // If no entry matches, for example when bankTypeValue is still null, the field keeps its
        // text. If several entries match, the last one wins.
        for (Picklist pickList : bankTypeList) {
            if (pickList.getPicklistValue().equals(bankTypeValue)) {
                bankNameEditText.setText(pickList.getPicklistText());
            }
        }
    }

    private void getBankTypeFailed(String message) {
        showToast(message);
        stateFrameLayout.error();
    }

    private void showBankList() {
        // Until the picklist has loaded, tapping the bank row does nothing.
        if (bankTypeList != null && bankTypeList.size() > 0) {
            CustQMUIBottomSheet.BottomListSheetBuilder builder = new CustQMUIBottomSheet.BottomListSheetBuilder(this);

            for (Picklist pickList : bankTypeList) {
                builder.addItem(pickList.getPicklistText());
            }

            builder.setOnSheetItemClickListener(new CustQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(CustQMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    // Sheet items were added in bankTypeList order, so position indexes
                    // bankTypeList directly.
                    Picklist pickList = bankTypeList.get(position);
                    mSelectedBank = position;
                    bankNameEditText.setText(pickList.getPicklistText());
                    // This replaces the server's stored type, so the next submit sends the newly
                    // picked value.
                    bankTypeValue =pickList.getPicklistValue();

                }
            }).build().show();
        }
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        // The screen closes only after a successful bind. A failure keeps the form open for
        // another try.
        finish();
    }
    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);

    }

    protected void onRightItemClick(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife-bound fields after the base teardown.
        unbinder.unbind();
    }
}
