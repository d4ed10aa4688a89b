/*
 * Fetches wallet history pages from the service, adds each one to dataList and hands the whole
 * list to the view. pageNo starts at 0, doLoadMoreData raises it and doRefresh resets it, while
 * pageSize stays 10. A page with no rows ends paging through doShowNoMore, and a failed request
 * hides the spinner and reports a network error.
 */
package com.renbevo.doctor.app.activity.wallet;

import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.doctor.DoctorWallet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class MyWithdrawHisPresenter implements IMyWithdrawHis.Presenter {
    private static final String TAG = "MyWithdrawHisPresenter";
    private IMyWithdrawHis.View view;
    private List<DoctorWallet> dataList;
    private int pageNo;
    private int pageSize;
    private int totalPages;
    // The page request still loading; a refresh disposes it, so its rows never join the new list.
    private Disposable loading;

    public MyWithdrawHisPresenter(IMyWithdrawHis.View view) {
        dataList = new ArrayList<>();
        pageSize = 10;
        this.view = view;
    }

    @Override
    public void doLoadData(String... groupId_ItemId) {
        // The request uses the current pageNo, so callers must change pageNo before calling this.
        loading = RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getDoctorWalletList(view.getDoctorId(), view.getToken(), pageSize, pageNo)
                .subscribeOn(Schedulers.io())  //网络请求运行在子线程
                .map(new Function<BaseBean<DoctorWallet>, List<DoctorWallet>>() {
                    @Override
                    public List<DoctorWallet> apply(@NonNull BaseBean<DoctorWallet> homeBean) throws Exception {
                        return homeBean.getList();
                    }
                })
                .compose(view.bindToLife())
                .observeOn(AndroidSchedulers.mainThread())//拿到数据后回到主线程
                .subscribe(new Consumer<List<DoctorWallet>>() {
                    @Override
                    public void accept(@NonNull List<DoctorWallet> list) throws Exception {
                        // An empty page means there is no more data.
                        if (list != null && list.size() > 0) {
                            doSetAdapter(list);
                        }else{
                            doShowNoMore();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        doShowNetError();
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void doLoadMoreData() {
        // Increments before the request: after a refresh loads page 0, the first load-more asks
        // for page 1.
        pageNo++;
        doLoadData();
    }

    @Override
    public void doSetAdapter(List<DoctorWallet> list) {
        // Appends the new page, then gives the view the whole list; the view replaces its rows
        // with it.
        dataList.addAll(list);
        view.onSetAdapter(dataList);
        view.onHideLoading();
    }

    @Override
    public void doRefresh() {
        if (dataList.size() != 0) {
            dataList.clear();
        }
        if (loading != null) loading.dispose();
        // Page numbering starts at 0 for this service call.
        this.pageNo = 0;
        doLoadData();
    }

    @Override
    public void doShowNetError() {
        // The spinner is stopped before the error is shown, on every failure.
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        // An empty first page after a refresh hands the view the emptied list, so the rows it
        // showed before are dropped and only the end marker stays.
        if (dataList.isEmpty()) view.onSetAdapter(dataList);
        view.onShowNoMore();
    }
}
