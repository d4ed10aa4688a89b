/*
 * Contract between the phone consultation history list screen and its presenter. The view supplies
 * the doctor id and token and starts loading. The presenter fetches pages, returns rows through
 * doSetAdapter and signals when no rows remain.
 */
package com.renbevo.doctor.app.activity.telConsultHis;

import com.renbevo.doctor.app.bean.consult.UserTelConsult;
import com.renbevo.doctor.app.module.base.IBaseListView;
import com.renbevo.doctor.app.module.base.IBasePresenter;

import java.util.List;

public interface ITelConsultHis {

    interface View extends IBaseListView<Presenter> {

        public int getDoctorId();

        public String getToken();

        void onLoadData();
    }

    interface Presenter extends IBasePresenter {

        void doLoadData(String... groupId_ItemId);

        //加载更多数据
        void doLoadMoreData();

        void doSetAdapter(List<UserTelConsult> consultTypeList);

        void doShowNoMore();
    }

}
