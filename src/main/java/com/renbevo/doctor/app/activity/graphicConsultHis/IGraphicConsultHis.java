/*
 * Contract between the consultation-history screen and its presenter: the view supplies the doctor
 * id and token and shows results, the presenter loads pages and decides between showing rows and
 * ending paging.
 */
package com.renbevo.doctor.app.activity.graphicConsultHis;

import com.renbevo.doctor.app.bean.consult.UserGraphicConsult;
import com.renbevo.doctor.app.module.base.IBaseListView;
import com.renbevo.doctor.app.module.base.IBasePresenter;

import java.util.List;

/**
 * Contract between the graphic consultation-history list screen and its presenter.
 */
public interface IGraphicConsultHis {

    interface View extends IBaseListView<Presenter> {

        public int getDoctorId();

        public String getToken();

        void onLoadData();
    }

    interface Presenter extends IBasePresenter {

        /**
         * The presenter's implementation ignores these arguments and reads its parameters from the
         * view.
         */
        void doLoadData(String... groupId_ItemId);

        //加载更多数据
        void doLoadMoreData();

        void doSetAdapter(List<UserGraphicConsult> consultList);

        void doShowNoMore();
    }

}
