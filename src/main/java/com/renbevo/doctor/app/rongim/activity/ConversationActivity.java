/*
 * Shows a chat screen for one consultation order and, below it, the order's rating when one
 * exists. onCreate reads the chat target and title from the launching intent's data URI and the
 * order id from its extras. It publishes the target in the shared InitApp.currentTalkUserId until
 * onDestroy clears it. initData then fetches the order through the service API. The reply is
 * handled on the main thread by requestSuccess or requestFailed, which switch the state frame from
 * loading to normal or error.
 */
package com.renbevo.doctor.app.rongim.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.IntentAction;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.consult.UserGraphicConsult;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.LoggerUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ConversationActivity extends BaseNavActivity {

    public static final String TAG = "ConversationActivity";
    private Unbinder unbinder;
    /**
     * Order id taken from the intent extras; initData passes it to getGraphicConsultInfo.
     */
    private String mOrderId;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.notifyText)
    TextView notifyText;
    @BindView(R.id.degreeText)
    TextView degreeText;
    @BindView(R.id.degreeImageView)
    ImageView degreeImageView;
    @BindView(R.id.evaluateContentText)
    TextView evaluateContentText;
    /**
     * Set only by a successful fetch and read by requestSuccess, so it is null before then.
     */
    private UserGraphicConsult graphicConsultInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // Binding must follow setContentView so the bound views exist; the Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);


        // The state frame must be set up before initData, which calls stateFrameLayout.loading().
        initStateFrameLayout();
        initNavViews();

        Intent intent = getIntent();
        Uri uri = intent.getData();
        LoggerUtil.logger("uri.getPath()---------------->" + uri.getPath());
        LoggerUtil.logger("uri.targetId()---------------->" + uri.getQueryParameter("targetId"));

        String targetId = uri.getQueryParameter("targetId");
        mOrderId = intent.getExtras().getString("orderId");
        LoggerUtil.logger("mOrderId----------------------->" + mOrderId);

        // Static field shared across the app that names the user currently chatted with; onDestroy
        // resets it to null.
        InitApp.currentTalkUserId = targetId;

        String title = uri.getQueryParameter("title");
        setNavTitle(title);
        searchLayout.setVisibility(View.INVISIBLE);

        // 通知栏点击取消消息在ConversationActivity通知栏位置
        IntentAction.cancelAllNotification();

        initData();
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {
        int userId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        String strUserId = "";
        if (userId > 0) {
            strUserId = String.valueOf(userId);
        }
        try {

            IServiceApi iServiceApi = RetrofitFactory.getRetrofit().create(IServiceApi.class);
            Observable<BaseBean<UserGraphicConsult>> observable = iServiceApi.getGraphicConsultInfo(mOrderId);
            // The request runs on an IO thread and its result arrives on the main thread.
            // bindUntilEvent(DESTROY) drops the callbacks once the activity is destroyed, so they
            // do not run against unbound views.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean<UserGraphicConsult>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BaseBean<UserGraphicConsult>>() {
                        @Override
                        public void accept(@NonNull BaseBean<UserGraphicConsult> response) throws Exception {
                            // A result code of 0 counts as success; any other code passes the
                            // server message to requestFailed.
                            if (response.getResultCode() == 0) {
                                graphicConsultInfo = response.getData();
                                requestSuccess();
                            } else {
                                requestFailed(response.getMessage());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // Errors thrown by the request show the base class's network error
                            // state instead of going through requestFailed.
                            doShowNetError();
                            throwable.printStackTrace();
                        }
                    });

            // Although this is called after subscribe, it still runs before either callback,
            // because delivery on the main thread is posted and handled only after this method
            // returns.
            stateFrameLayout.loading();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestSuccess() {
        super.requestSuccess();
        stateFrameLayout.normal();
        // Order status 10 shows the rating area, status 2 hides it, and any other status closes
        // the screen.
        if (graphicConsultInfo.getOrderStatus() == 10) {
            bottomLayout.setVisibility(View.VISIBLE);
            // A degree above 0 means a rating exists. The values 3, 2 and 1 each pick a label and
            // an image; for example, degree 2 sets the label 一般 with the yiban image. Other
            // positive values leave the label and image unchanged but still show the evaluation
            // text.
            if (graphicConsultInfo.getSatisfactionDegree() > 0) {
                if (graphicConsultInfo.getSatisfactionDegree() == 3) {
                    degreeText.setText("满意");
                    degreeImageView.setImageDrawable(getResources().getDrawable(R.mipmap.manyi));
                } else if (graphicConsultInfo.getSatisfactionDegree() == 2) {
                    degreeText.setText("一般");
                    degreeImageView.setImageDrawable(getResources().getDrawable(R.mipmap.yiban));
                } else if (graphicConsultInfo.getSatisfactionDegree() == 1) {
                    degreeText.setText("不满意");
                    degreeImageView.setImageDrawable(getResources().getDrawable(R.mipmap.bumanyi));
                }
                evaluateContentText.setText(graphicConsultInfo.getEvaluateContent());
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

        } else if (graphicConsultInfo.getOrderStatus() == 2) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void requestFailed(String msg) {
        super.requestFailed(msg);
        // After the base handling, the state frame switches to its error view.
        stateFrameLayout.error();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Cleared so the shared field no longer names this conversation once the screen is gone.
        InitApp.currentTalkUserId = null;
    }

}
