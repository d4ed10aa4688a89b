package com.renbevo.doctor.app.activity.mybill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.LoadingBean;
import com.renbevo.doctor.app.bean.LoadingEndBean;
import com.renbevo.doctor.app.bean.doctor.DoctorConsult;
import com.renbevo.doctor.app.binder.LoadingEndViewBinder;
import com.renbevo.doctor.app.binder.LoadingViewBinder;
import com.renbevo.doctor.app.binder.center.MyBillViewBinder;
import com.renbevo.doctor.app.module.base.BaseNavListActivity;
import com.renbevo.doctor.app.utils.OnLoadMoreListener;
import com.renbevo.doctor.app.utils.PreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的账单：已支付的咨询（分页）
 */
public class MyBillActivity extends BaseNavListActivity {

    private List<DoctorConsult> dataList = new ArrayList<>();
    private int pageNo;
    private int pageSize = 10;

    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, MyBillActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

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
        adapter.register(DoctorConsult.class, new MyBillViewBinder());
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        recyclerView.setBackgroundColor(getResources().getColor(R.color.grayf8));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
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
                onLoadData();
            }
        });
        setNavTitle("我的账单");
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void onLoadData() {
        dataList.clear();
        pageNo = 0;
        loadData();
    }

    private void loadData() {
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getDoctorConsultList(PreferencesUtils.getInt(this, "DOCTOR_ID"), PreferencesUtils.getString(this, "LOGIN_TOKEN"), pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseBean<DoctorConsult>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean<DoctorConsult>>() {
                    @Override
                    public void accept(@NonNull BaseBean<DoctorConsult> response) throws Exception {
                        List<DoctorConsult> list = response.getList();
                        boolean hasMore = list != null && list.size() > 0;
                        if (hasMore) {
                            dataList.addAll(list);
                        }
                        onSetItems(hasMore);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
        oldItems.clear();
        oldItems.addAll(dataList);
        oldItems.add(hasMore ? new LoadingBean() : new LoadingEndBean());
        canLoadMore = hasMore;
        adapter.notifyDataSetChanged();
    }
}
