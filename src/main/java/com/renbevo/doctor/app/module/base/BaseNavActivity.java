/*
 * Abstract activity base that gives subclasses a shared header bar and a loading, error and empty
 * state container. onCreate requests a translucent status bar on API 19 and later and keeps a
 * LayoutInflater for later use. Once its content view is in place, a subclass calls initNavViews
 * to bind the header children. That call routes back and search-area taps to the overridable
 * onBack and onRightItemClick. The subclass also calls initStateFrameLayout to attach the three
 * state views. The title and right-side helpers use fields that initNavViews sets, so they must be
 * called after it.
 */
package com.renbevo.doctor.app.module.base;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;

/**
 * 自定义导航View的宿主Activity
 */
@SuppressWarnings("unused")
public abstract class BaseNavActivity extends BaseActivity {

    private static final String TAG = "BaseNavActivity";

    protected StateFrameLayout stateFrameLayout;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private LayoutInflater inflater;


    //Nav - Header部分
    protected View navCommView;
    protected LinearLayout backLayout;
    protected TextView titleText;
    protected RelativeLayout searchLayout;
    protected ImageView searchImage;
    protected TextView rightText;
    protected QMUIRoundButton rightBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS exists only from KitKat, hence the version check; on older
            // devices the status bar stays opaque.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Stored for initStateFrameLayout, which would throw NullPointerException if called before
        // onCreate.
        inflater = LayoutInflater.from(this);
    }

    // 初始化自定义Navigation
    protected void initNavViews() {
        navCommView = findViewById(R.id.navCommView);
        // Runs right after navCommView is found, because it dereferences that field; an override
        // sees only navCommView, not the child views assigned below.
        setNavBackground();
        backLayout = (LinearLayout) navCommView.findViewById(R.id.backLayout);
        titleText = (TextView) navCommView.findViewById(R.id.titleText);
        searchLayout = (RelativeLayout) navCommView.findViewById(R.id.searchLayout);
        searchImage = (ImageView) navCommView.findViewById(R.id.searchImage);
        rightText = (TextView) navCommView.findViewById(R.id.rightText);
        rightBtn = (QMUIRoundButton) navCommView.findViewById(R.id.rightBtn);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightItemClick();
            }
        });
    }

    protected void initStateFrameLayout() {
        // Inflated with a null parent, so these views are not attached here and their root layout
        // attributes are not applied by the inflater.
        mLoadingView = inflater.inflate(R.layout.state_loading_view, null);
        mErrorView = inflater.inflate(R.layout.state_error_view, null);
        mEmptyView = inflater.inflate(R.layout.state_empty_view, null);
        stateFrameLayout = (StateFrameLayout) findViewById(R.id.stateFrameLayout);
        stateFrameLayout.setLoadingView(mLoadingView);
        stateFrameLayout.setErrorView(mErrorView);
        stateFrameLayout.setEmptyView(mEmptyView);
    }

    protected void onBack() {
        finish();
    }

    protected void onRightItemClick() {
        //重写此方法实现search点击事件
    }

    protected void setNavBackground() {
        //根据UI切换状态栏的颜色
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_yellow));
    }

    protected void setNavTitle(final String title) {
        titleText.setText(title);
    }

    protected void showRightText(final String text, final View.OnClickListener listener) {
        searchImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        // Only rightText gets this listener; the search area still calls onRightItemClick.
        rightText.setOnClickListener(listener);
    }

    protected void showRightBtn(final String text, final View.OnClickListener listener) {
        searchImage.setVisibility(View.GONE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(text);
        // Replaces the search-area listener set in initNavViews, so onRightItemClick no longer
        // fires after this call.
        searchLayout.setOnClickListener(listener);
    }
}
