/*
 * Paged list of the doctor's past graphic consultations. The screen forwards refresh, initial load
 * and scroll-to-bottom events to its presenter, which sends back the whole accumulated row list
 * each time; the screen rebuilds its items from it with a trailing loading footer. canLoadMore
 * gates paging: it is cleared when a page is requested, set again when rows arrive, and cleared
 * for good once the presenter reports no more data. A missing doctor id skips the request and only
 * shows the end footer and a logged-out toast.
 */
package com.renbevo.doctor.app.activity.graphicConsultHis;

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

/**
 * 图文咨询历史（分页）
 */
public class GraphicConsultHisActivity extends BaseNavListActivity implements IGraphicConsultHis.View {

    private GraphicConsultHisPresenter presenter;

    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, GraphicConsultHisActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GraphicConsultHisPresenter(this);
        initView();
        onLoadData();
    }

    protected void initView() {
        super.initView();

        swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.grayf8));
        searchLayout.setVisibility(android.view.View.INVISIBLE);
        // The adapter is built over oldItems, so later changes to that list show up after
        // notifyDataSetChanged.
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerGraphicConsultItem(adapter);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Clearing the flag before asking stops repeated scroll callbacks from requesting
                // the same next page again while it is loading.
                if (canLoadMore) {
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posted so the spinner state is set on the next UI loop pass, after the refresh
                // gesture has been handled.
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
        stateFrameLayout.normal();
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
    public void setPresenter(IGraphicConsultHis.Presenter presenter) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Presenter requests composed with this are disposed when the activity is destroyed, so no
        // callback reaches a dead screen.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onSetAdapter(List<?> itemList) {
        // itemList already holds every page loaded so far, so the items are replaced, not
        // appended; e.g. 13 rows give 14 items with the footer.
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
                // With rows present, the last item (the loading footer) is swapped for the end
                // footer in a copy given to the adapter, leaving oldItems itself unchanged; an
                // empty list just gets the end footer; a list holding only one item keeps it as
                // is.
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
        // A stored id of 0 or below means logged out, so no request is sent; the refresh spinner
        // is stopped and the end footer shown instead.
        if (getDoctorId() > 0) {
            presenter.doRefresh();
        } else {
            onHideLoading();
            onShowNoMore();
            showToast(getResources().getString(R.string.login_out));
        }
    }
}
