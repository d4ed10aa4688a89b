/*
 * Loads the graphic consultation history page by page for the view and keeps every row received
 * since the last refresh. Each request uses the view's doctor id and token with the current page
 * number; a non-empty page is appended and the whole list handed to the view, an empty page tells
 * the view there is no more, and a failure reports a network error. Refresh clears the rows,
 * cancels any page still in flight and starts again from page 0.
 */
package com.renbevo.doctor.app.activity.graphicConsultHis;

import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.consult.UserGraphicConsult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文咨询历史：每页到达后把累计的全部行交给view
 */
public class GraphicConsultHisPresenter implements IGraphicConsultHis.Presenter {

    private IGraphicConsultHis.View view;
    private List<UserGraphicConsult> dataList = new ArrayList<>();
    /**
     * 0-based; refresh sets it to 0 and each load-more adds one before requesting.
     */
    private int pageNo;
    //每页最大条数
    private int pageSize = 10;
    // The page request still loading; a refresh disposes it, so its rows never join the new list.
    private Disposable loading;

    public GraphicConsultHisPresenter(IGraphicConsultHis.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String... groupId_ItemId) {
        loading = RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getGraphicConsultHisList(view.getDoctorId(), view.getToken(), pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseBean<UserGraphicConsult>, List<UserGraphicConsult>>() {
                    @Override
                    public List<UserGraphicConsult> apply(@NonNull BaseBean<UserGraphicConsult> homeBean) throws Exception {
                        List<UserGraphicConsult> list = new ArrayList<>();
                        if (homeBean.getList() != null) {
                            list.addAll(homeBean.getList());
                        }
                        return list;
                    }
                })
                .compose(view.<List<UserGraphicConsult>>bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserGraphicConsult>>() {
                               @Override
                               public void accept(@NonNull List<UserGraphicConsult> list) throws Exception {
                                   // Any page, even the first, that comes back empty ends paging;
                                   // a short page such as 3 of 10 rows still lets one more request
                                   // happen.
                                   if (list.size() > 0) {
                                       doSetAdapter(list);
                                   } else {
                                       doShowNoMore();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                doShowNetError();
                                throwable.printStackTrace();
                            }
                        });
    }

    @Override
    public void doLoadMoreData() {
        // Advanced before loading, so after page 0 the first load-more asks for page 1.
        pageNo++;
        doLoadData();
    }

    @Override
    public void doSetAdapter(List<UserGraphicConsult> list) {
        // The view always receives the full accumulated list: 10 rows from page 0 then 3 from page
        // 1 hand it 13 rows.
        dataList.addAll(list);
        view.onSetAdapter(dataList);
        view.onHideLoading();
    }

    @Override
    public void doRefresh() {
        dataList.clear();
        if (loading != null) loading.dispose();
        pageNo = 0;
        doLoadData();
    }

    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {
        view.onHideLoading();
        view.onShowNoMore();
    }
}
