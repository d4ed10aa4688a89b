/*
 * Lets the doctor write or edit the summary of a phone consultation and send it to the server.
 * launch passes in the existing summary and the consultId, and initData prefills the editor with
 * that summary and keeps the id. Tapping the right-hand confirm text runs onClick, which checks
 * that the text is not blank, shows a progress indicator and calls addDoctorSummary. The indicator
 * is dismissed from either the error callback or the completion callback.
 */
package com.renbevo.doctor.app.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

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
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DoctorSummaryActivity extends BaseNavActivity implements View.OnClickListener {

    @BindView(R.id.summaryEditText)
    EditText summaryEditText;


    private Unbinder unbinder;

    private final static String TAG = "DoctorSummaryActivity";

    private String consultId;


    /**
     * doctorSummary only seeds the editor. Because this starts from the application context,
     * FLAG_ACTIVITY_NEW_TASK is needed.
     */
    public static void launch(String doctorSummary, String consultId){
        Intent intent = new Intent(InitApp.AppContext, DoctorSummaryActivity.class)
                .putExtra("doctorSummary", doctorSummary)
                .putExtra("consultId", consultId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InitApp.AppContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_consult_summary);

        unbinder = ButterKnife.bind(this);

        //沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        initNavViews();
        setNavTitle("电话咨询总结");
        searchImage.setVisibility(View.GONE);

        rightText.setText("确定");
        rightText.setVisibility(View.VISIBLE);
        // The confirm text reports its clicks to this activity's onClick, replacing any listener
        // that was set on it before.
        rightText.setOnClickListener(this);

        initData();

        // Opened after initData so the keyboard comes up over the already prefilled summary.
        showSoftKeyboard(summaryEditText);
    }


    @Override
    public void onClick(View v) {
        String doctorSummary = summaryEditText.getText().toString();
        // Submission only goes ahead when CheckFormUtil.checkStringBlank returns true for the
        // entered text; the third argument is the message tied to the blank case.
        boolean canNext  = CheckFormUtil.checkStringBlank(this, doctorSummary, "电话咨询总结不能为空");
        if(canNext){
            showLoadingProgress();
            addDoctorSummary(doctorSummary);
        }
    }


    private void addDoctorSummary(String doctorSummary){

        // The doctor id and login token are read from stored preferences and sent with each
        // summary request, along with consultId and the text.
        int doctorId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String token= PreferencesUtils.getString(this, "LOGIN_TOKEN");
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .addDoctorSummary(doctorId, token, consultId, doctorSummary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<UserTelConsult>>() {
                    @Override
                    public void accept(@NonNull BaseBean<UserTelConsult> response) throws Exception {
                        // Result code 0 means the summary was saved and goes to requestSuccess;
                        // any other code passes the server's message to requestFailed.
                        if(response.getResultCode() == 0){
                            requestSuccess();
                        }else{
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        // An errored stream never reaches the completion Action, so the progress
                        // indicator shown in onClick must be dismissed here as well.
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Dismisses the progress indicator when the stream completes normally.
                        dismissLoadingProgress();
                    }
                });
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }


    private void initData(){
        Intent intent = getIntent();
        String doctorSummary = intent.getStringExtra("doctorSummary");
        consultId = intent.getStringExtra("consultId");
        summaryEditText.setText(doctorSummary);
    }


    @Override
    protected void requestSuccess() {
        super.requestSuccess();
    }


    @Override
    protected void requestFailed(String content) {
        super.requestFailed(content);
    }


    /**
     * Left empty so the base class's right-item hook does nothing here; the confirm text is
     * handled by onClick instead.
     */
    @Override
    protected void onRightItemClick() {
    }

    @Override
    protected void onBack() {
        // Hides the keyboard before leaving, so it does not stay open over the previous screen.
        hideSoftKeyboard(summaryEditText);
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
