/*
 * Shows the doctor's phone-consult list in a swipe-to-refresh RecyclerView and leaves all loading
 * to a TelConsultPresenter. Here fetchData does nothing, so loads start only from initData,
 * pull-to-refresh, error reload and the inherited onRefresh, each asking for a fresh first page.
 * Scrolling to the bottom asks for the next page while the inherited canLoadMore flag is true. The
 * presenter hands back its whole accumulated list through onSetAdapter, which refills oldItems,
 * the list backing the adapter. The doctor id and token come from preferences on each request.
 */
package com.renbevo.doctor.app.module.telconsult;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.Register;
import com.renbevo.doctor.app.activity.message.MessageActivity;
import com.renbevo.doctor.app.activity.telConsultHis.TelConsultHisActivity;
import com.renbevo.doctor.app.bean.LoadingBean;
import com.renbevo.doctor.app.module.base.BaseNavListFragment;
import com.renbevo.doctor.app.utils.LoggerUtil;
import com.renbevo.doctor.app.utils.OnLoadMoreListener;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TelConsultFragment extends BaseNavListFragment<ITelConsult.Presenter> implements ITelConsult.View, View.OnClickListener {

    private static final String TAG = "TelConsultFragment";


    /**
     * The first call creates the fragment and every later call returns that same object while the
     * static field holds it, so its presenter and list state carry over between uses.
     */
    public static TelConsultFragment getInstance() {

        if (instance == null) {
            instance = new TelConsultFragment();
        }
        return instance;
    }

    private static TelConsultFragment instance = null;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_nav_gray_list;
    }

    @Override
    protected void initData() {
        onLoadData();
    }


    @Override
    protected void initView(View view) {
        super.initView(view);

        initNavViews(view);
        backImage.setImageResource(R.mipmap.xiaoxi);

        backLayout.setOnClickListener(this);

        // The adapter is built on oldItems, and onSetAdapter refills that same list in place, so
        // list changes should go through oldItems rather than a new collection.
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerTelConsultItem(adapter);
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 滑动到最底部时会回调这里，开始载入更多
                LoggerUtil.logger("canLoadMore:::::" + canLoadMore);
                // The flag is cleared before the request starts, so more scroll-to-bottom
                // callbacks during loading do not start another page; onSetAdapter sets it back to
                // true when a non-empty page arrives.
                if (canLoadMore) {
                    // 需要将其变回false
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched on through post, so the call runs from the view's
                // message queue after this callback returns.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                // A pull-to-refresh restarts from the first page, dropping pages loaded before.
                onLoadData();
            }
        });
        setNavTitle("电话咨询");
        searchImage.setVisibility(View.GONE);
        rightText.setText("历史咨询");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    @Override
    protected void setNavBackground() {
        //设置顶部导航栏 颜色背景
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    public void onRefresh() {
        presenter.doRefresh();
    }


    @Override
    public void onLoadData() {

        presenter.doRefresh();
    }

    @Override
    public int getDoctorId() {
        // Read on every request, so a change to the stored id or token applies to the next page
        // that is loaded.
        int doctorId = PreferencesUtils.getInt(getActivity(), "DOCTOR_ID");
        return doctorId;
    }

    @Override
    public String getToken() {
        String token = PreferencesUtils.getString(getActivity(), "LOGIN_TOKEN");
        return token;
    }


    @Override
    protected void errorReload() {
        // Starts a fresh first-page load, then switches the state layout to its loading display
        // until the presenter reports back.
        onLoadData();
        stateFrameLayout.loading();
    }


    /**
     * 设置adapter
     *
     * @param list
     */
    @Override
    public void onSetAdapter(List<?> list) {
        System.out.println("---------------------------------------onSetAdapter");
        // A LoadingBean is appended after the data as the footer row; for example, 10 consult rows
        // become 11 adapter items.
        Items newItems = new Items(list);
        newItems.add(new LoadingBean());
        oldItems.clear();
        oldItems.addAll(newItems);
        // Scroll-triggered loading is allowed again; after an empty page onShowNoMore follows and
        // clears it.
        canLoadMore = true;
        adapter.setItems(oldItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ITelConsult.Presenter presenter) {
        if (presenter == null) {
            presenter = new TelConsultPresenter(this);
            this.presenter = presenter;
        }
    }


    /**
     * Left empty, so this fragment starts loading only through initData and the refresh paths.
     */
    @Override
    public void fetchData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The message icon on the left opens the message screen, and the right-hand text opens the
        // phone-consult history screen.
        switch (v.getId()) {
            case R.id.backLayout:
                MessageActivity.launch();
                break;
            case R.id.rightText:
                TelConsultHisActivity.launch();
                break;
        }
    }
}
