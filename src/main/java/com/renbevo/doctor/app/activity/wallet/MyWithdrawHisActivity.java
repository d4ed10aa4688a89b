/*
 * Lists the doctor's wallet history page by page and acts as the view for MyWithdrawHisPresenter.
 * The presenter reads the doctor ID and token from here, passes its whole accumulated list to
 * onSetAdapter after each page, and calls onShowNoMore when a page comes back empty. Opening the
 * screen and pull-to-refresh restart from the first page. Scrolling to the bottom asks for the
 * next page, gated by canLoadMore, which onSetAdapter sets and which a new load-more request or
 * onShowNoMore clears. The last row is always a loading or end marker.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.IntentAction;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.Register;
import com.renbevo.doctor.app.bean.LoadingBean;
import com.renbevo.doctor.app.bean.LoadingEndBean;
import com.renbevo.doctor.app.module.base.BaseNavListActivity;
import com.renbevo.doctor.app.utils.OnLoadMoreListener;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 提现历史
 */
public class MyWithdrawHisActivity extends BaseNavListActivity implements IMyWithdrawHis.View{
    private MyWithdrawHisPresenter presenter;

    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, MyWithdrawHisActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView because the scroll and refresh listeners call into it; the
        // constructor itself starts no request.
        presenter = new MyWithdrawHisPresenter(this);
        initView();
        initData();
        onLoadData();
    }

    @Override
    protected void initView() {
        super.initView();
        searchLayout.setVisibility(View.INVISIBLE);
        // The adapter wraps the shared oldItems list, which onSetAdapter refills in place.
        adapter = new MultiTypeAdapter(oldItems);
        Register.registerMyWithdrawHisItem(adapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.grayf8));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Cleared before the request so that repeated scroll callbacks while a page loads
                // send only one request; onSetAdapter sets it again.
                if (canLoadMore) {
                    canLoadMore = false;
                    presenter.doLoadMoreData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner change is posted to the layout's message queue rather than applied
                // inside the refresh callback.
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                });
                // Refresh goes through the presenter, which empties its list and restarts from
                // page 0.
                onLoadData();
            }
        });
        setNavTitle("账单明细");
        searchImage.setVisibility(View.GONE);
        rightText.setText("余额");
        rightText.setVisibility(View.VISIBLE);
        // throttleFirst lets only the first tap in each one-second window through, and the wallet
        // only opens when checkUserToLogin allows it.
        RxView.clicks(rightText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (IntentAction.checkUserToLogin(MyWithdrawHisActivity.this)) {
                    MyWalletActivity.launch();
                }
            }
        });
    }

    @Override
    protected void onSearch() {

    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData() {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {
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
    public void setPresenter(IMyWithdrawHis.Presenter presenter) {

    }

    @Override
    public int getDoctorId() {
        return PreferencesUtils.getInt(MyWithdrawHisActivity.this, "DOCTOR_ID");
    }

    @Override
    public String getToken() {
        return PreferencesUtils.getString(MyWithdrawHisActivity.this, "LOGIN_TOKEN");
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onSetAdapter(List<?> list) {
        // The presenter sends its full list each time, so the items are replaced, not appended; a
        // LoadingBean is added as the footer row.
        Items newItems = new Items(list);
        newItems.add(new LoadingBean());
        oldItems.clear();
        oldItems.addAll(newItems);
        canLoadMore = true;
        adapter.setItems(oldItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowNoMore() {
        // Posted to the UI thread so that adapter changes happen there whatever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Swaps the last row, the LoadingBean footer, for the end marker in a copy: [a, b,
                // Loading] is shown as [a, b, End], while oldItems itself keeps the LoadingBean.
                if (oldItems.size() > 0) {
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
                // Stops load-more until onSetAdapter runs again after a refresh.
                canLoadMore = false;
            }
        });
    }

    @Override
    public void onLoadData() {
        presenter.doRefresh();
    }

}
