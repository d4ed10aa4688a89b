/*
 * Loads pages of phone consultation records for the view. The service call runs on an IO thread,
 * and each page is copied into a plain list. On the main thread the page is appended to dataList
 * and the whole accumulated list is pushed to the view. doRefresh clears the list and restarts at
 * page 0, and doLoadMoreData moves one page on. An empty page ends paging with the end marker, and
 * a failure shows a network error. Each subscription is bound to the view's DESTROY event.
 */
package com.renbevo.doctor.app.activity.telConsultHis;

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

public class TelConsultHisPresenter implements ITelConsultHis.Presenter {
    private static final String TAG = "TelConsultHisPresenter";

    private ITelConsultHis.View view;

    /**
     * Rows gathered over all loaded pages. Only doRefresh clears it.
     */
    private List<UserTelConsult> dataList = new ArrayList<>();

    /**
     * Zero-based page index sent with each request.
     */
    private int pageNo;
    //总页数
    private int totalPages;
    //每页最大条数
    private int pageSize = 10;
    // The page request still loading; a refresh disposes it, so its rows never join the new list.
    private Disposable loading;

    public TelConsultHisPresenter( ITelConsultHis.View view) {
    	this.view = view;
    }
	
	@Override
    public void doLoadData(String... groupId_ItemId) {
        // Kept so doRefresh can dispose a request that is still running.
        loading = RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getTelConsultHisList(view.getDoctorId(), view.getToken(), pageSize, pageNo)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseBean<UserTelConsult>, List<UserTelConsult>>() {
                    @Override
                    public List<UserTelConsult> apply(@NonNull BaseBean<UserTelConsult> homeBean) throws Exception {
                        Log.i(TAG, "BaseBean"+homeBean.toString());

                        List<UserTelConsult> list = new ArrayList<>();

                        // A null or empty server list maps to an empty list, which the subscriber
                        // reads as the end of the data.
                        if (homeBean.getList() != null && homeBean.getList().size() > 0) {
                            for (UserTelConsult goods : homeBean.getList()) {
                                list.add(goods);
                            }
                        }
                        return list;
                    }
                })
                .compose(view.<List<UserTelConsult>>bindToLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UserTelConsult>>() {
                               @Override
                               public void accept(@NonNull List<UserTelConsult> list) throws Exception {
                                   // For example, a page of 10 rows is appended and shown, while a
                                   // page of 0 rows stops the spinner and shows the end marker.
                                   if (list != null && list.size() > 0) {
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
        // The index moves forward before the request. After a refresh (page 0), the first scroll
        // to the end asks for page 1.
        pageNo++;
        doLoadData();
	}
	
	@Override
	public void doSetAdapter(List<UserTelConsult> list) {
        // Appending before passing the whole list means the view gets 20 rows after the second
        // page of 10.
        dataList.addAll(list);
        view.onSetAdapter(dataList);
        view.onHideLoading();
	}
	
	public void doRefresh(){
		if (dataList.size() != 0) {
			dataList.clear();
		}
		// Disposing stops a page that is still in flight from arriving after the clear and being
		// appended to the new list.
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
