/*
 * Abstract activity base for a list screen whose header holds back, location and search controls.
 * onCreate sets its own fixed layout and then binds the annotated header fields through
 * ButterKnife, so subclasses do not call setContentView. A subclass later calls initView, which
 * wires the header taps to onBack, onLocSelect and onSearch. initView also prepares the
 * RecyclerView and SwipeRefreshLayout. adapter, oldItems and canLoadMore are left for the subclass
 * to use.
 */
package com.renbevo.doctor.app.module.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.utils.SettingUtil;
import com.renbevo.doctor.app.utils.StatusBarUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 自定义导航View的宿主Activity
 */
@SuppressWarnings("unused")
public abstract class BaseNavLevelOrderSearchActivity extends BaseActivity {

    public static final String TAG = "BaseNavLevelOrderSearchActivity";

    protected RecyclerView recyclerView;
    protected MultiTypeAdapter adapter;
    protected Items oldItems = new Items();
    protected boolean canLoadMore = false;
    protected SwipeRefreshLayout swipeRefreshLayout;

    //Nav - 导航部分
    @BindView(R.id.navCommView)
    protected View navCommView;
    @BindView(R.id.backLayout)
    protected LinearLayout backLayout;
    @BindView(R.id.locLayout)
    protected LinearLayout locLayout;
    @BindView(R.id.locText)
    protected TextView locText;
    @BindView(R.id.searchText)
    protected EditText searchText;
    @BindView(R.id.searchBtn)
    protected RelativeLayout searchBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_nav_level_order_search_list);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Must follow setContentView, because binding searches the current view tree and throws
        // IllegalStateException for any required id it cannot find.
        ButterKnife.bind(this);
    }

    protected void initView() {
        initNavViews();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // layout pass.
        recyclerView.setHasFixedSize(true);
        // Vertical linear layout; no adapter is set here, so a subclass must attach one before any
        // rows show.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setColorSchemeColors(SettingUtil.getInstance().getColor());
    }

    // 初始化自定义Navigation
    protected void initNavViews() {
        // No view lookups are needed here because ButterKnife already filled these fields in
        // onCreate.
        setNavBackground();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

        locLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLocSelect();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearch();
            }
        });
    }

    protected void onBack() {
        finish();
    }

    protected void onLocSelect() {
        //选择城市
    }

    protected void setNavBackground() {
        //根据UI切换状态栏的颜色
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_yellow));
    }

    /**
     * Writes straight to locText, which is usable any time after onCreate, unlike the fields
     * initView assigns.
     */
    protected void setLocation(final String locationName) {
        //设置地区
        locText.setText(locationName);
    }

    /**
     * searchText is not read here; overriders take the query from that field.
     */
    protected void onSearch() {
        //实现搜索功能
    }
}
