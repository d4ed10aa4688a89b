/*
 * Contract for a withdrawal history list. The view supplies the doctor id and token and starts
 * loading. The presenter loads pages and more on demand, returns DoctorWallet rows and signals
 * when none remain.
 */
package com.renbevo.doctor.app.activity.wallet;

import com.renbevo.doctor.app.bean.doctor.DoctorWallet;
import com.renbevo.doctor.app.module.base.IBaseListView;
import com.renbevo.doctor.app.module.base.IBasePresenter;

import java.util.List;

public interface IMyWithdrawHis {

    interface View extends IBaseListView<Presenter> {

        public int getDoctorId();

        public String getToken();

        void onLoadData();
    }

    interface Presenter extends IBasePresenter {

        void doLoadData(String... groupId_ItemId);

        //加载更多数据
        void doLoadMoreData();

        void doSetAdapter(List<DoctorWallet> list);

        void doShowNoMore();
    }

}
