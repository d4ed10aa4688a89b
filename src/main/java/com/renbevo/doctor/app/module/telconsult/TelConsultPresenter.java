/*
 * Fetches the doctor's phone consults page by page through Retrofit and RxJava and pushes them to
 * the view. A refresh empties the accumulated list, disposes any request still loading and starts
 * at page 0, while load-more raises pageNo by one and requests again. Each response becomes a
 * plain list on an IO thread and is handled on the main thread. There, a non-empty page is
 * appended and the whole list is shown, an empty page ends paging, and an error shows the
 * network-error state.
 */
package com.renbevo.doctor.app.module.telconsult;

import android.util.Log;

import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.consult.UserTelConsult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TelConsultPresenter implements ITelConsult.Presenter {

    private static final String TAG = "TelConsultPresenter";

    private ITelConsult.View view;
    /**
     * Holds every page loaded since the last refresh; the view is handed this list itself, not a
     * copy.
     */
    private List<UserTelConsult> dataList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Starts at 0 and is reset to 0 by doRefresh; each load-more adds one, so a refresh then one
     * load-more requests page 1.
     */
    private int pageNo;
    private int totalPages;
    // The page request still loading; a refresh disposes it, so its rows never join the new list.
    private Disposable loading;

    public TelConsultPresenter(ITelConsult.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String... groupId_ItemId) {

        Log.i(TAG, "doctorId" + view.getDoctorId());

        // The returned Disposable is kept so doRefresh can cancel this request if it is still
        // running.
        loading = RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getTelConsultList(view.getDoctorId(), view.getToken(), pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseBean<UserTelConsult>, List<UserTelConsult>>() {
                    @Override
                    public List<UserTelConsult> apply(@NonNull BaseBean<UserTelConsult> homeBean) throws Exception {

                        Log.i(TAG, "BaseBean" + homeBean.toString());

                        List<UserTelConsult> list = new ArrayList<>();

                        // A null or empty server list becomes an empty list, which the subscriber
                        // below treats as the end of the data.
                        if (homeBean.getList() != null && homeBean.getList().size() > 0) {
                            for (UserTelConsult telConsult : homeBean.getList()) {
                                list.add(telConsult);
                            }
                        }

                        return list;
                    }

                })
                .compose(view.bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserTelConsult>>() {
                    @Override
                    public void accept(@NonNull List<UserTelConsult> list) throws Exception {
                        // Non-empty pages are appended and shown; an empty page, including an
                        // empty first page, goes to doShowNoMore.
                        if (list != null && list.size() > 0) {
                            doSetAdapter(list);
                        } else {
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

    /**
     * 加载更多数据
     */
    @Override
    public void doLoadMoreData() {
        // Raised before the request, so the page asked for is always one past the last one
        // requested.
        pageNo++;
        doLoadData();

    }

    /**
     * 初始化Adapter
     *
     * @param list
     */
    @Override
    public void doSetAdapter(List<UserTelConsult> list) {
        // Appends rather than replaces; for example, two full pages of 10 give the view 20 rows,
        // plus its footer item.
        dataList.addAll(list);
        view.onSetAdapter(dataList);
        view.onHideLoading();
    }

    @Override
    public void doRefresh() {

        // The list is emptied and the old request disposed before the new one starts, so a late
        // reply to the old request cannot append to the new list.
        if (dataList.size() != 0)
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
        // An empty first page after a refresh hands the view the emptied list, so the rows it
        // showed before are dropped and only the end marker stays.
        if (dataList.isEmpty()) view.onSetAdapter(dataList);
        view.onShowNoMore();
    }
}
