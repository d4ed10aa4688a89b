/*
 * Shows one notice. The screen is started with a notice id and asks the server for that notice,
 * using the doctor id kept in preferences. It then fills the title, the date and a WebView with
 * the returned HTML. onCreate wires the views and the navigation bar, then calls initData, which
 * starts the request and shows the loading state. The reply arrives on the main thread and goes to
 * requestSuccess, to requestFailed or to the network-error view. requestSuccess reads the notice
 * field set by the callback and hands its content to initWebView, which widens images to the view
 * width before loading the page.
 */
package com.renbevo.doctor.app.activity.sys.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.sys.Notice;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.DateUtil;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.utils.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NoticeDetailActivity extends BaseNavActivity {

    /**
     * Also used as the key of the Intent extra that carries the notice id, so launch and initData
     * must share this constant.
     */
    public static final String TAG = "NoticeDetailActivity";
    private Unbinder unbinder;
    @BindView(R.id.articleTitleText)
    TextView articleTitleText;
    @BindView(R.id.dateText)
    TextView dateText;
    @BindView(R.id.articleImage)
    ImageView articleImage;
    @BindView(R.id.contentText)
    WebView contentText;

    private int noticeId;
    private Notice notice;

    public static void launch(int noticeId) {
        // The activity is started from the application context, not from an Activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added; Android refuses such a start without it.
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, NoticeDetailActivity.class).putExtra(TAG, noticeId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that was just set; the returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        initNavViews();
        initStateFrameLayout();
        // INVISIBLE rather than GONE, so the search area keeps its space in the bar while hidden.
        searchLayout.setVisibility(View.INVISIBLE);
        setNavTitle("通知详情");

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        initData();
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {
        // If userId is 0 or less, no request is made and the loading view is never shown.
        int userId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        Intent intent = getIntent();
        try {
            // Falls back to 0 when the extra is absent, and that 0 is still sent to the server as
            // the notice id.
            noticeId = intent.getIntExtra(TAG, 0);
            if (userId > 0) {
                RetrofitFactory.getRetrofit()
                        .create(IServiceApi.class)
                        .getNoticeInfo(userId, noticeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.<BaseBean<Notice>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<BaseBean<Notice>>() {
                            @Override
                            public void accept(@NonNull BaseBean<Notice> response) throws Exception {
                                // Only result code 0 counts as success; any other code passes the
                                // server message to requestFailed, while transport errors reach
                                // the second consumer instead.
                                if (response.getResultCode() == 0) {
                                    notice = response.getData();
                                    requestSuccess();
                                } else {
                                    requestFailed(response.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                doShowNetError();
                                throwable.printStackTrace();
                            }
                        });
                // Runs after subscribe returns but before any callback, because observeOn posts
                // results to the main thread, which is still busy in onCreate; loading therefore
                // shows first and is later replaced by normal() or the error view.
                stateFrameLayout.loading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestSuccess() {
        // The state view switches to normal even when the notice is null, and in that case the
        // fields stay empty.
        stateFrameLayout.normal();
        super.requestSuccess();
        if (notice != null) {
            articleTitleText.setText(notice.getTitle());
            if (!StringUtil.isBlank(notice.getCreateTime())) {
                // A createTime that DateUtil cannot format is caught here, which leaves the date
                // text unset without stopping the title and content from showing.
                try {
                    dateText.setText(DateUtil.getArticleDateStr(notice.getCreateTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            initWebView(notice.getContent());
        }
    }

    private void initWebView(String content) {
        contentText.getSettings().setDefaultTextEncodingName("utf-8");
        contentText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = contentText.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        //设置 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //防止网页内容太大，出现横向滑动条
        //通过Jsoup修改img的宽高
        Document doc_Dis = Jsoup.parse(content);
        // Jsoup wraps the fragment in a full html/head/body document, and toString below writes
        // that whole document back out.
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            for (Element e_Img : ele_Img) {
                // For example, <img src="a.png" width="800"> becomes width="100%" height="auto",
                // so each image scales to the WebView width and keeps its aspect ratio.
                e_Img.attr("width", "100%");
                e_Img.attr("height", "auto");
            }
        }
        String newHtmlContent = doc_Dis.toString();
        // With a null base URL the page loads as about:blank; the utf-8 encoding given here
        // matches the default encoding set on the settings above.
        contentText.loadDataWithBaseURL(null, newHtmlContent, "text/html", "utf-8", null);
    }

    @Override
    protected void requestFailed(String message) {
        super.requestFailed(message);
    }

    @Override
    protected void onRightItemClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the bound view fields, so nothing may use them
        // after this point.
        unbinder.unbind();
    }
}
