/*
 * Shows a paged, pull-to-refresh list of past phone consultations. onCreate builds the presenter
 * and the list, then starts a refresh. Scrolling to the end asks the presenter for the next page,
 * gated by the inherited canLoadMore flag. The presenter answers with onSetAdapter, which redraws
 * the whole list with a loading footer, or with onShowNoMore, which swaps that footer for an end
 * marker. Both swipe refresh and the first load go through onLoadData, which refreshes only when a
 * doctor id is stored.
 */
package com.renbevo.doctor.app.activity.telConsultHis;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.Register;
import com.renbevo.doctor.app.bean.LoadingBean;
import com.renbevo.doctor.app.bean.LoadingEndBean;
import com.renbevo.doctor.app.module.base.BaseNavListActivity;
import com.renbevo.doctor.app.utils.OnLoadMoreListener;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TelConsultHisActivity extends BaseNavListActivity implements ITelConsultHis.View {

    private TelConsultHisPresenter presenter;

    /**
     * Starting from the application context, not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required.
     */
    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, TelConsultHisActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before onLoadData, which calls presenter.doRefresh straight
        // away.
        presenter = new TelConsultHisPresenter(this);
        initView();
        onLoadData();
    }

    protected void initView(){
        super.initView();

        swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.grayf8));
        searchLayout.setVisibility(android.view.View.INVISIBLE);
        // The adapter wraps oldItems, the same list that onSetAdapter clears and refills in place.
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerTelConsultItem(adapter);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag is cleared before the request, so repeated scroll callbacks during one
                // load send one request. onSetAdapter sets it true again, and onShowNoMore leaves
                // it false so paging stops.
                if (canLoadMore) {
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                onLoadData();
            }

        });
        setNavTitle("历史咨询");
    }

    protected void onSearch(){

    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    public int getDoctorId() {
        return PreferencesUtils.getInt(this, "DOCTOR_ID");
    }

    @Override
    public String getToken() {
        return PreferencesUtils.getString(this, "LOGIN_TOKEN");
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
        // Posting queues the spinner change on the layout's message queue rather than applying it
        // in the middle of the caller's work.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onShowNetError() {
        Snackbar.make(recyclerView, R.string.network_error, Snackbar.LENGTH_SHORT).show();
        stateFrameLayout.error();
    }

    @Override
    public void setPresenter(ITelConsultHis.Presenter presenter) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onSetAdapter(List<?> itemList) {
        // The presenter passes its full accumulated list, so the list is rebuilt each time. For
        // example, 10 rows become 11 items with the LoadingBean footer last, and a second page of
        // 10 gives 21.
        Items newItems = new Items(itemList);
        newItems.add(new LoadingBean());
        oldItems.clear();
        oldItems.addAll(newItems);
        canLoadMore = true;//可以上拉加载
        adapter.setItems(oldItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowNoMore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // More than one item means rows plus a footer. A copy with the last item replaced
                // by LoadingEndBean goes to the adapter, and oldItems keeps its LoadingBean. With
                // exactly one item nothing is redrawn. With an empty list the end marker goes
                // straight into oldItems.
                if (oldItems.size() > 1) {
                    Items newItems = new Items(oldItems);
                    newItems.remove(newItems.size() - 1);
                    newItems.add(new LoadingEndBean());
                    adapter.setItems(newItems);
                    adapter.notifyDataSetChanged();
                } else if (oldItems.size() == 0) {
                    oldItems.add(new LoadingEndBean());
                    adapter.setItems(oldItems);
                    adapter.notifyDataSetChanged();
                }
                canLoadMore = false;
            }
        });
    }

    @Override
    public void onLoadData() {
        // A stored doctor id of zero or less is treated as logged out: no request is sent, the
        // spinner stops, the end marker shows and a logout toast appears.
        if (getDoctorId() > 0) {
            presenter.doRefresh();
        } else {
            onHideLoading();
            onShowNoMore();
            showToast(getResources().getString(R.string.login_out));
        }
    }
}
