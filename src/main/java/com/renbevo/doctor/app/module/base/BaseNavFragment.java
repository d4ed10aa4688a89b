/*
 * Abstract RxFragment base for screens with a presenter and the same header bar as the activities.
 * onCreate hands the presenter field to setPresenter. onCreateView inflates attachLayoutId without
 * attaching it, then calls initView before initData so the views exist when data work starts.
 * Subclasses pass the inflated root to initNavViews, usually from initView, because lookups must
 * search that root rather than an activity content view.
 */
package com.renbevo.doctor.app.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.renbevo.doctor.app.R;

/**
 * 自定义导航View的宿主Fragment
 */
@SuppressWarnings("unused")
public abstract class BaseNavFragment<T extends IBasePresenter> extends RxFragment implements IBaseView<T> {

    protected T presenter;

    protected View navCommView;
    protected LinearLayout backLayout;
    protected TextView titleText;
    protected RelativeLayout searchLayout;
    protected ImageView searchImage;
    protected TextView rightText;
    protected QMUIRoundButton rightBtn;

    /**
     * Delegates to the host activity, which must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        ((BaseActivity) getActivity()).initToolBar(toolbar, homeAsUpEnabled, title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes whatever presenter holds at this point; the field is null unless something
        // assigned it earlier.
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(attachLayoutId(), container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * 绑定布局
     *
     * @return 布局id
     */
    protected abstract int attachLayoutId();

    /**
     * 获取数据
     */
    protected abstract void initData() throws NullPointerException;

    /**
     * 初始化界面
     *
     * @param view View
     */
    protected abstract void initView(View view);

    /**
     * 初始化Nav导航栏
     */
    protected void initNavViews(View view) {
        navCommView = view.findViewById(R.id.navCommView);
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

    /**
     * Empty by default, so the back area does nothing in a fragment unless overridden.
     */
    protected void onBack() {

    }

    protected void onRightItemClick() {

    }

    protected void setNavBackground() {
        // navCommView must already be set, which initNavViews does just before calling this.
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_yellow));
    }

    protected void setNavTitle(final String title) {
        titleText.setText(title);
    }
}
