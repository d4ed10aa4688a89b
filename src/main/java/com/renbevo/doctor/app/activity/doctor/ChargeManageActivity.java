/*
 * Shows and edits the doctor's two consultation fees: the graphic consultation fee in tuwenText
 * and the phone consultation fee in phonePriceText. On create, initData either opens login when no
 * doctor id is stored, or fetches the doctor record. getDoctorInfoSuccess then fills both fields
 * with amounts formatted by AmountUtils. The submit button checks that both fields are non-blank.
 * submitInfo then scales each entry by 100 into an int and sends both fees in one call. Success
 * hides progress and toasts the server's message.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.AmountUtils;
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class ChargeManageActivity extends BaseNavActivity implements View.OnClickListener{
    @BindView(R.id.submitBtn)
    QMUIRoundButton submitBtn;
    @BindView(R.id.phonePriceText)
    EditText phonePriceText;
    @BindView(R.id.tuwenText)
    EditText tuwenText;
    private Unbinder unbinder;

    /**
     * 启动
     */
    public static void launch() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context.
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, ChargeManageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_manage);
        // Must follow setContentView so submitBtn and both fee fields can be found in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        initStateFrameLayout();
        setNavTitle("收费管理");
        // INVISIBLE keeps the icon's space in the nav bar, unlike GONE.
        searchImage.setVisibility(View.INVISIBLE);
        initData();
        submitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String tuwenPrice = tuwenText.getText().toString();
        String phonePrice = phonePriceText.getText().toString();
        // The graphic fee is checked first. Because && stops at the first false result, the phone
        // check runs only after the graphic check passes.
        if(CheckFormUtil.checkStringBlank(this, tuwenPrice, "图文咨询费用不能为空")
                && CheckFormUtil.checkStringBlank(this, phonePrice, "电话咨询费用不能为空")) {
            showLoadingProgress();
            // Both strings go to submitInfo exactly as typed, and the scaling to integers happens
            // there.
            submitInfo(tuwenPrice, phonePrice);
        }

    }
    private void initData() {
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        // A stored id of 0 is treated as no signed-in doctor, so the login screen opens and no
        // fetch is made.
        if (doctorId == 0) {
            DoctorLoginActivity.launch(false);
        } else {
            RetrofitFactory.getRetrofit().create(IServiceApi.class).getDoctorInfo(doctorId,
                    "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean<Doctor>>() {
                        @Override
                        public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                            // This load uses no progress indicator, so neither outcome hides one.
                            // A non-zero code only toasts the server's message.
                            if (response.getResultCode() == 0) {
                                getDoctorInfoSuccess(response);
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

    /**
     * A null fee becomes "" and leaves its field empty; the other field is still filled.
     */
    private void getDoctorInfoSuccess(BaseBean<Doctor> response) {
        Doctor doctor = response.getData();
        try {
            String telConsultFee ;
            if(doctor.getTelConsultFee() == null) {
                telConsultFee ="";
            }else {
                telConsultFee = String.valueOf(doctor.getTelConsultFee());
            }
            String graphicConsultFee ;
            if(doctor.getGraphicConsultFee() == null) {
                graphicConsultFee ="";
            }else {
                graphicConsultFee = String.valueOf(doctor.getGraphicConsultFee());
            }
            // Each non-null fee is turned into text and parsed back to an int before
            // AmountUtils.changeF2Y formats it. For example, a fee of 2050 becomes "2050" and then
            // 2050 again.
            tuwenText.setText(graphicConsultFee.isEmpty() ? "" : AmountUtils.changeF2Y(Integer.parseInt(graphicConsultFee)));
            phonePriceText.setText(telConsultFee.isEmpty() ? "" : AmountUtils.changeF2Y(Integer.parseInt(telConsultFee)));


        }catch (Exception ex) {
            // Any failure ends the update at that point, such as a null doctor or a fee that does
            // not parse as an int. A field not yet set keeps its earlier text, and the error is
            // only printed.
            ex.printStackTrace();
        }


    }

    private void submitInfo(String tuwenPrice, String phonePrice) {
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // Input is in yuan, as shown. For example, "50" is sent as 5000 and "20.5" as 2050.
        int telConsultFee = new BigDecimal(phonePrice).movePointRight(2).intValue();
        // intValue drops digits past the second decimal place. For example, "20.559" becomes
        // 2055.9 and then 2055.
        int graphicConsultFee = new BigDecimal(tuwenPrice).movePointRight(2).intValue();
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .modifyDoctorConsultFee(doctorId, token, telConsultFee, graphicConsultFee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<Doctor>>() {
                    @Override
                    public void accept(@NonNull BaseBean<Doctor> response) throws Exception {
                        if (response.getResultCode() == 0) {
                            requestSuccess();
                            // The server's message is toasted after the base success handling has
                            // run.
                            showToast(response.getMessage());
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
                });


    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }


    @Override
    protected void requestSuccess() {
        // Hides the progress indicator shown in onClick before the base class handles success.
        // This is the only change this override makes.
        dismissLoadingProgress();
        super.requestSuccess();
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three bound fields after the base teardown. Calling unbind again would throw.
        unbinder.unbind();
    }
}
