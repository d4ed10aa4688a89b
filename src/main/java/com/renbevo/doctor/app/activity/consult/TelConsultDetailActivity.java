/*
 * Shows the details of one phone consultation: the patient, the fee, the payment, and, once
 * finished, the completion time and the evaluation. launch passes a consultId, initData loads the
 * consultation, and getUserTelConsultSuccess fills the views. The order status decides between the
 * completed layout and the waiting-to-connect layout. The doctor's summary is also kept, so
 * tapping the summary row opens DoctorSummaryActivity with it, while the case-info row opens
 * CaseInfoActivity for the same consultId.
 */
package com.renbevo.doctor.app.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renbevo.doctor.app.bean.consult.UserTelConsult;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.AmountUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TelConsultDetailActivity extends BaseNavActivity implements View.OnClickListener{

    @BindView(R.id.finishImage)
    ImageView finishImage;

    @BindView(R.id.jietongImage)
    ImageView jietongImage;

    @BindView(R.id.statusText)
    TextView statusText;

    @BindView(R.id.consultMinuteText)
    TextView consultMinuteText;

    @BindView(R.id.realNameText)
    TextView realNameText;

    @BindView(R.id.sexText)
    TextView sexText;

    @BindView(R.id.ageText)
    TextView ageText;

    @BindView(R.id.amountText)
    TextView amountText;

    @BindView(R.id.payTimeText)
    TextView payTimeText;

    @BindView(R.id.finishTimeText)
    TextView finishTimeText;

    @BindView(R.id.degreeText)
    TextView degreeText;

    @BindView(R.id.evaluateContentText)
    TextView evaluateContentText;

    @BindView(R.id.evaluateTimeText)
    TextView evaluateTimeText;

    @BindView(R.id.payStatusText)
    TextView payStatusText;

    @BindView(R.id.caseInfoLayout)
    RelativeLayout caseInfoLayout;

    @BindView(R.id.summaryLayout)
    RelativeLayout summaryLayout;

    @BindView(R.id.finishLayout)
    LinearLayout finishLayout;

    @BindView(R.id.degreeLayout)
    LinearLayout degreeLayout;

    @BindView(R.id.evaluateContentLayout)
    LinearLayout evaluateContentLayout;

    @BindView(R.id.evaluateTimeLayout)
    LinearLayout evaluateTimeLayout;



    private Unbinder unbinder;

    private final static String TAG = "TelConsultDetailActivity";

    private String consultId;

    /**
     * Filled from the loaded consultation; until a successful response arrives it is null, and
     * that null is what a summary tap passes on.
     */
    private String doctorSummary;


    /**
     * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start the
     * activity.
     */
    public static void launch(String consultId){
        Intent intent = new Intent(InitApp.AppContext, TelConsultDetailActivity.class)
                .putExtra("consultId", consultId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InitApp.AppContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_consult_detail);

        unbinder = ButterKnife.bind(this);

        //沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        initNavViews();
        setNavTitle("电话咨询详情");
        searchImage.setVisibility(View.GONE);

        // Both rows report to onClick, which tells them apart by view id.
        summaryLayout.setOnClickListener(this);
        caseInfoLayout.setOnClickListener(this);

        initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.caseInfoLayout:
                CaseInfoActivity.launch(consultId);
                break;

            case R.id.summaryLayout:
                // Passes the summary held at the moment of the tap, so its value depends on
                // whether the detail request has already returned.
                DoctorSummaryActivity.launch(doctorSummary, consultId);
                break;

            default:
                break;
        }
    }


    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }


    private void initData(){
        Intent intent = getIntent();
        consultId = intent.getStringExtra("consultId");

        //电话咨询
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getTelConsultInfo(consultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<UserTelConsult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<UserTelConsult>>() {
                    @Override
                    public void accept(@NonNull BaseBean<UserTelConsult> response) throws Exception {
                        // Result code 0 is the only success; any other code just shows the
                        // server's message and leaves the views unfilled.
                        if (response.getResultCode() == 0){
                            getUserTelConsultSuccess(response);
                        }else {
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

    /*
     *获得用户电话咨询
     */
    private void getUserTelConsultSuccess(BaseBean<UserTelConsult> response) {
        UserTelConsult userTelConsult = response.getData();

        Log.i("TelConsultDetail", userTelConsult.toString());
        try{
            //总结
            doctorSummary = userTelConsult.getDoctorSummary();

            //10表示已完成
            if(userTelConsult.getOrderStatus() == 10){

                //完成时间
                finishTimeText.setText(userTelConsult.getFinishTime());

                // Satisfaction degrees 3, 2 and 1 map to satisfied, average and dissatisfied; any
                // other value, such as 0, shows the not-yet-evaluated text.
                if(userTelConsult.getSatisfactionDegree() == 3){
                    degreeText.setText("满意");
                }else if(userTelConsult.getSatisfactionDegree() == 2){
                    degreeText.setText("一般");
                }else if(userTelConsult.getSatisfactionDegree() == 1){
                    degreeText.setText("不满意");
                }else{
                    degreeText.setText("待评价");
                }

                evaluateContentText.setText(userTelConsult.getEvaluateContent());
                evaluateTimeText.setText(userTelConsult.getEvaluateTime());

                payStatusText.setText("已支付");
                // Appends the minute unit, so a consultMinute of 12 shows as 12分钟.
                consultMinuteText.setText(userTelConsult.getConsultMinute() + "分钟");
                statusText.setText("已完成");

            }else{

                // Any status other than 10 hides the summary, evaluation and finish rows and swaps
                // the finish icon for the connect icon. The completed branch changes no
                // visibility, so those views keep whatever visibility they already had.
                summaryLayout.setVisibility(View.GONE);
                degreeLayout.setVisibility(View.GONE);
                evaluateContentLayout.setVisibility(View.GONE);
                evaluateTimeLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.GONE);
                finishImage.setVisibility(View.GONE);
                jietongImage.setVisibility(View.VISIBLE);

                statusText.setText("待接通");
                payStatusText.setText("已支付");
                consultMinuteText.setText("未通话");
            }

            realNameText.setText(userTelConsult.getUserRealName());

            // A missing age shows as 0岁 rather than null岁; otherwise the age is followed by the
            // unit, so 35 becomes 35岁.
            if(userTelConsult.getUserAge() == null){
                ageText.setText("0岁");
            }else{
                ageText.setText(userTelConsult.getUserAge() + "岁");
            }

            // Only the string "1" shows male; any other value, null included, shows female.
            if("1".equals(userTelConsult.getUserSex())){
                sexText.setText("男");
            }else{
                sexText.setText("女");
            }

            // The value returned by intValue on the fee object goes to AmountUtils.changeF2Y, and
            // the returned text is shown as the amount.
            amountText.setText(AmountUtils.changeF2Y(userTelConsult.getTelConsultFee().intValue()));

            payTimeText.setText(userTelConsult.getPayTime());


        }catch (Exception ex){
            // Any exception while filling the views is printed and reported through requestFailed;
            // views that were set before the failure keep their new values.
            ex.printStackTrace();
            requestFailed("加载失败");
        }
    }


    @Override
    protected void requestFailed(String content) {
        super.requestFailed(content);
    }


    @Override
    protected void onBack() {
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife-bound fields after the base destroy handling; a second unbind
        // would throw IllegalStateException.
        unbinder.unbind();
    }
}
