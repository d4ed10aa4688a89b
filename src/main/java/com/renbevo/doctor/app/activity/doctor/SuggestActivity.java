/*
 * Feedback screen: the user types text and taps the "submit" nav button, which checks the text is
 * not blank, shows a progress indicator and posts it with the stored doctor id and token. The
 * server's message is shown as a toast. The progress indicator is hidden when the request
 * completes or fails, and view bindings are released in onDestroy.
 */
package com.renbevo.doctor.app.activity.doctor;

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
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.CheckFormUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的反馈：提交一段文字给后台，并提示后台的回复
 */
public class SuggestActivity extends BaseNavActivity implements View.OnClickListener {

    @BindView(R.id.suggestEditText)
    EditText suggestEditText;
    private Unbinder unbinder;

    /**
     * Started from the application Context, which has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is required.
     */
    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, SuggestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        setNavTitle("我的反馈");
        searchImage.setVisibility(View.GONE);
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        // Opens the keyboard on the text field at once, since typing feedback is the only thing to
        // do on this screen.
        showSoftKeyboard(suggestEditText);
    }

    @Override
    public void onClick(View v) {
        String content = suggestEditText.getText().toString();
        // Stops with the given empty-content prompt when the check fails, before any progress
        // indicator or request is started.
        if (!CheckFormUtil.checkStringBlank(this, content, "反馈内容不能为空")) {
            return;
        }
        showLoadingProgress();
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .addDoctorSuggest(PreferencesUtils.getInt(this, "DOCTOR_ID"), PreferencesUtils.getString(this, "LOGIN_TOKEN"), content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(@NonNull BaseBean response) throws Exception {
                        showToast(response.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showToast("请求异常");
                        throwable.printStackTrace();
                        // An error ends the stream without completion, so the indicator must also
                        // be hidden here.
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
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    protected void onBack() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        hideSoftKeyboard(suggestEditText);
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view field after the activity is destroyed.
        unbinder.unbind();
    }
}
