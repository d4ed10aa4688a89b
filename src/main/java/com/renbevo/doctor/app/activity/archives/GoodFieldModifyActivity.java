/*
 * Lets the doctor edit their area of expertise as free text. The field is prefilled from the
 * "goodField" intent extra and the keyboard opens at once. Tapping the "完成" nav text checks that
 * the text is not blank, shows progress, and sends a profile update with only goodField set. On a
 * server success result, requestSuccess posts a ModifyUserInfoEvent of type 10 carrying the
 * field's text. The progress indicator is dismissed on both completion and error.
 */
package com.renbevo.doctor.app.activity.archives;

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
import com.renbevo.doctor.app.event.ModifyUserInfoEvent;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class GoodFieldModifyActivity extends BaseNavActivity implements View.OnClickListener{
    private static final String TAG = GoodFieldModifyActivity.class.getSimpleName();
    @BindView(R.id.goodFieldEditText)
    EditText goodFieldEditText;
    private Unbinder unbinder;

    /**
     * The text to prefill travels as an intent extra. NEW_TASK is needed because the start uses
     * the application context.
     */
    public static void launch(String goodField) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, GoodFieldModifyActivity.class)
                .putExtra("goodField", goodField)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_field_modify);
        // Must run before initData and showSoftKeyboard, which both use goodFieldEditText.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null );
        initNavViews();
        setNavTitle("擅长领域");
        searchImage.setVisibility(View.GONE);
        rightText.setText("完成");
        rightText.setVisibility(View.VISIBLE);
        // This activity is the click listener, so tapping the right nav text reaches onClick
        // below.
        rightText.setOnClickListener(this);
        initData();
        showSoftKeyboard(goodFieldEditText);
    }

    @Override
    public void onClick(View v) {
        String goodField = goodFieldEditText.getText().toString();
        // The request is sent and progress shown only when checkStringBlank returns true. The
        // message string is passed to it for the blank case.
        if(CheckFormUtil.checkStringBlank(this, goodField,"擅长领域不能为空")){
            showLoadingProgress();
            // goodField is the ninth positional argument. Every other profile field is sent as
            // null.
            modifyDoctorInfo(null, null,null,null,null,null,null,null,goodField,
                    null,null,null,null,null,null);

        }
    }
    private void modifyDoctorInfo(String doctorName, String mobile, String sex,String birthday,String answerMobile,
                                  String hospitalId,String grade,String depaId,String goodField,String briefIntroduction,
                                  String idCardNo,String qualificationsNo, String qualificationsImage,String workCardImage,String idCardImage) {
        // The doctor id and login token are read from preferences on every submit.
        int doctorId = PreferencesUtils.getInt(this,"DOCTOR_ID");
        String token = PreferencesUtils.getString(this,"LOGIN_TOKEN");
        RetrofitFactory.getRetrofit().create(IServiceApi.class).modifyDoctorInfo(doctorId,token,mobile,doctorName,sex,birthday,
                answerMobile,hospitalId,grade,depaId,goodField,briefIntroduction,idCardNo,qualificationsNo,qualificationsImage,workCardImage,idCardImage)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseBean response) throws Exception {
                        if(response.getResultCode() == 0){
                            requestSuccess();
                        } else{
                            requestFailed(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        requestFailed("请求异常");
                        throwable.printStackTrace();
                        // An error ends the stream without onComplete, so progress is dismissed
                        // here as well as in the completion Action.
                        dismissLoadingProgress();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoadingProgress();
                    }
                });
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(this.getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {
        String goodField = getIntent().getStringExtra("goodField");
        // A missing extra gives null, and the field starts empty.
        goodFieldEditText.setText(goodField);
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        // The event carries the EditText's text as it reads when the reply arrives, not a copy
        // saved at submit time.
        String goodField = goodFieldEditText.getText().toString();
        ModifyUserInfoEvent event = new ModifyUserInfoEvent();
        event.setGoodField(goodField);
        // Type 10 is the tag this screen uses for an expertise change.
        event.setType(10); //  修改擅长领域
        EventBus.getDefault().post(event);
    }

    @Override
    protected void requestFailed(String msg) {
        super.requestFailed(msg);
    }

    @Override
    protected void onRightItemClick() {

    }

    @Override
    protected void onBack() {
        // The keyboard is hidden before the base class handles going back.
        hideSoftKeyboard(goodFieldEditText);
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls goodFieldEditText after the base class has handled destruction.
        unbinder.unbind();
    }
}
