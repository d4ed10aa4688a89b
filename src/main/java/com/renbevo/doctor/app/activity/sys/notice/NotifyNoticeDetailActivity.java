/*
 * Shows the notice named by a notification with the same layout, request and rendering as
 * NoticeDetailActivity, with two differences. Swipe-to-close is locked, and the request is sent
 * whatever doctor id is stored. launch carries the notice id in the Intent, and onCreate sets up
 * the views and then calls initData. The server reply comes back on the main thread and is routed
 * to requestSuccess, requestFailed or the network-error view. requestSuccess fills the title and
 * date, then passes the HTML to initWebView, which stretches every image to the view width.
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

public class NotifyNoticeDetailActivity extends BaseNavActivity {

    /**
     * Doubles as the Intent extra key for the notice id; launch writes it and initData reads it.
     */
    public static final String TAG = "NotifyNoticeDetailActivity";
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
        // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required for Android to start
        // the activity outside any task.
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, NotifyNoticeDetailActivity.class).putExtra(TAG, noticeId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // Must come after setContentView, since the binding class searches the window's decor view
        // for the four ids.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Locks slidrInterface before the nav views are set up; in the Slidr library this disables
        // swipe-to-dismiss for the screen.
        slidrInterface.lock();
        initNavViews();
        initStateFrameLayout();
        // INVISIBLE keeps the search area's space in the bar while hiding it.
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
        // Unlike NoticeDetailActivity, no check on userId follows, so the request goes out even
        // when the stored id is 0 or less.
        int userId = PreferencesUtils.getInt(this, "DOCTOR_ID");
        Intent intent = getIntent();
        try {
            // A missing extra yields notice id 0, which is requested like any other id.
            noticeId = intent.getIntExtra(TAG, 0);
            RetrofitFactory.getRetrofit()
                    .create(IServiceApi.class)
                    .getNoticeInfo(userId, noticeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<BaseBean<Notice>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<BaseBean<Notice>>() {
                        @Override
                        public void accept(@NonNull BaseBean<Notice> response) throws Exception {
                            // Result code 0 is the only success; any other code hands the server
                            // message to requestFailed, and network or parsing errors go to the
                            // error consumer.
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
            // Called after subscribe but still ahead of either callback, because results are
            // posted to the main thread, which is still inside onCreate; the loading view is then
            // replaced by normal() or an error view.
            stateFrameLayout.loading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestSuccess() {
        // Switches to normal before checking for a null notice, so a successful reply with no data
        // shows an empty page.
        stateFrameLayout.normal();
        super.requestSuccess();
        if (notice != null) {
            articleTitleText.setText(notice.getTitle());
            if (!StringUtil.isBlank(notice.getCreateTime())) {
                try {
                    // A blank createTime is skipped, and a formatting exception is caught, so a
                    // bad date leaves only dateText empty.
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
        // Jsoup.parse turns the fragment into a complete document, so the HTML loaded below
        // includes html, head and body tags.
        Elements ele_Img = doc_Dis.getElementsByTag("img");
        if (ele_Img.size() != 0) {
            for (Element e_Img : ele_Img) {
                // For example, an image tagged width="640" height="480" becomes width="100%"
                // height="auto", so it fits the view width and keeps its proportions.
                e_Img.attr("width", "100%");
                e_Img.attr("height", "auto");
            }
        }
        String newHtmlContent = doc_Dis.toString();
        // A null base URL means the page is treated as about:blank; the declared utf-8 encoding
        // matches the settings above.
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
        // unbind throws if called twice, so it must run exactly once, here, after super.onDestroy.
        unbinder.unbind();
    }
}
