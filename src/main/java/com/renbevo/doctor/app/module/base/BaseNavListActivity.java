/*
 * Abstract activity base for a refreshable list screen with a header bar and loading, error and
 * empty states. onCreate applies the translucent status bar flag on API 19 and later, sets the
 * fixed activity_nav_list layout and keeps a LayoutInflater. A subclass calls initView once to
 * bind the header and attach the three state views to the StateFrameLayout. initView also prepares
 * the RecyclerView and SwipeRefreshLayout. A tap on the header's search area goes to onSearch.
 * setNavTitle and disableRefresh rely on fields that initView fills, so they must follow it.
 */
package com.renbevo.doctor.app.module.base;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.utils.SettingUtil;
import com.renbevo.doctor.app.utils.StatusBarUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 自定义导航View的宿主Activity
 */
@SuppressWarnings("unused")
public abstract class BaseNavListActivity extends BaseActivity {

    public static final String TAG = "BaseNavListActivity";

    protected StateFrameLayout stateFrameLayout;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected MultiTypeAdapter adapter;
    protected Items oldItems = new Items();
    protected boolean canLoadMore = false;
    private LayoutInflater inflater;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;

    //Nav - Header部分
    protected View navCommView;
    protected LinearLayout backLayout;
    protected TextView titleText;
    protected RelativeLayout searchLayout;
    protected ImageView searchImage;
    protected TextView rightText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_nav_list);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Kept for initView, which inflates the state views with it.
        inflater = LayoutInflater.from(this);
    }

    protected void initView() {
        // The header is bound first, so its background and click wiring are in place before the
        // list views are prepared.
        initNavViews();
        // Null parent: the views stay detached until the StateFrameLayout takes them, and their
        // root layout attributes are not applied.
        mLoadingView = inflater.inflate(R.layout.state_loading_view, null);
        mErrorView = inflater.inflate(R.layout.state_error_view, null);
        mEmptyView = inflater.inflate(R.layout.state_empty_view, null);

        stateFrameLayout = (StateFrameLayout) findViewById(R.id.stateFrameLayout);
        stateFrameLayout.setLoadingView(mLoadingView);
        stateFrameLayout.setErrorView(mErrorView);
        stateFrameLayout.setEmptyView(mEmptyView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Content changes in the adapter will not resize the RecyclerView, letting it skip full
        // relayouts.
        recyclerView.setHasFixedSize(true);
        // No adapter is attached here; adapter, oldItems and canLoadMore are left for the
        // subclass.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setColorSchemeColors(SettingUtil.getInstance().getColor());
    }

    // 初始化自定义Navigation
    protected void initNavViews() {
        navCommView = findViewById(R.id.navCommView);
        // Called once navCommView is assigned, because it reads that field.
        setNavBackground();
        backLayout = (LinearLayout) navCommView.findViewById(R.id.backLayout);
        titleText = (TextView) navCommView.findViewById(R.id.titleText);
        searchLayout = (RelativeLayout) navCommView.findViewById(R.id.searchLayout);
        searchImage = (ImageView) navCommView.findViewById(R.id.searchImage);
        rightText = (TextView) navCommView.findViewById(R.id.rightText);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        // Unlike BaseNavActivity, the search area here calls onSearch, which does nothing unless
        // overridden.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearch();
            }
        });
    }

    protected void onBack() {
        finish();
    }

    protected void onSearch() {
        //实现搜索功能
    }

    protected void setNavBackground() {
        //根据UI切换状态栏的颜色
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_yellow));
    }

    protected void setNavTitle(final String title) {
        titleText.setText(title);
    }

    // 禁止SwipeRefresh刷新
    protected void disableRefresh() {
        // Stops pull-to-refresh gestures; swipeRefreshLayout is null before initView, so calling
        // this earlier throws NullPointerException.
        swipeRefreshLayout.setEnabled(false);
    }
}
