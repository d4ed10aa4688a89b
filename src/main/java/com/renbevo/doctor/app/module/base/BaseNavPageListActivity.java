/*
 * Paged list screen: subclasses register their row binder and supply request(), and this class
 * fetches pages of pageSize items, accumulates them in dataList and rebuilds the adapter's items
 * with a loading or end footer after each response. Scrolling to the bottom asks for the next
 * page, pull-to-refresh starts again from page 0, and canLoadMore keeps scrolling from starting
 * more than one page request at a time.
 */
package com.renbevo.doctor.app.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.LoadingBean;
import com.renbevo.doctor.app.bean.LoadingEndBean;
import com.renbevo.doctor.app.binder.LoadingEndViewBinder;
import com.renbevo.doctor.app.binder.LoadingViewBinder;
import com.renbevo.doctor.app.utils.OnLoadMoreListener;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 分页列表页：子类给出标题、行的binder和某一页的请求
 */
public abstract class BaseNavPageListActivity<T> extends BaseNavListActivity {

    /**
     * Holds every item loaded since the last refresh; onSetItems copies it into oldItems each
     * time.
     */
    private List<T> dataList = new ArrayList<>();
    /**
     * Zero-based page index sent to request(); reset to 0 on refresh and incremented before each
     * next-page load.
     */
    private int pageNo;
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        onLoadData();
    }

    @Override
    protected void initView() {
        super.initView();
        searchLayout.setVisibility(View.INVISIBLE);
        adapter = new MultiTypeAdapter(oldItems);
        registerItem(adapter);
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        recyclerView.setBackgroundColor(getResources().getColor(R.color.grayf8));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // canLoadMore is cleared before the request so repeated scroll callbacks cannot
                // fire duplicate page requests; only onSetItems sets it again.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNo++;
                    loadData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears dataList right away, but the rows on screen stay until the new
                // first page arrives, because oldItems is only rebuilt in onSetItems.
                onLoadData();
            }
        });
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    protected abstract void registerItem(MultiTypeAdapter adapter);

    protected abstract Observable<BaseBean<T>> request(int doctorId, String token, int pageSize, int pageNo);

    private void onLoadData() {
        dataList.clear();
        pageNo = 0;
        loadData();
    }

    private void loadData() {
        // Doctor id and token are read from preferences on every call, so a later login takes
        // effect on the next page without recreating the screen.
        request(PreferencesUtils.getInt(this, "DOCTOR_ID"), PreferencesUtils.getString(this, "LOGIN_TOKEN"), pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseBean<T>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<T>>() {
                    @Override
                    public void accept(@NonNull BaseBean<T> response) throws Exception {
                        List<T> list = response.getList();
                        // A non-empty page counts as more data, so paging stops only after an
                        // empty page. For example, with 23 items, pages 0, 1 and 2 return 10, 10
                        // and 3 and each keeps the loading footer, then page 3 returns none and
                        // switches to the end footer.
                        boolean hasMore = list != null && list.size() > 0;
                        if (hasMore) {
                            dataList.addAll(list);
                        }
                        onSetItems(hasMore);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure canLoadMore stays false, so scrolling does not start another
                        // page request; only pull-to-refresh does.
                        swipeRefreshLayout.setRefreshing(false);
                        Snackbar.make(recyclerView, R.string.network_error, Snackbar.LENGTH_SHORT).show();
                        stateFrameLayout.error();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 有新的一页时末尾显示加载中，否则显示没有更多
     */
    private void onSetItems(boolean hasMore) {
        swipeRefreshLayout.setRefreshing(false);
        stateFrameLayout.normal();
        // Rebuilt from dataList each time rather than appended to, which keeps exactly one footer
        // at the end.
        oldItems.clear();
        oldItems.addAll(dataList);
        oldItems.add(hasMore ? new LoadingBean() : new LoadingEndBean());
        canLoadMore = hasMore;
        adapter.notifyDataSetChanged();
    }
}
