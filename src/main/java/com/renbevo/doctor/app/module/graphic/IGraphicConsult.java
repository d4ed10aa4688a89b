/*
 * Contract between the graphic-consult list screen and its presenter: the view supplies the doctor
 * id and token used in each request and can trigger a reload, while the presenter loads pages,
 * appends them and reports when no more data comes.
 */
package com.renbevo.doctor.app.module.graphic;

import com.renbevo.doctor.app.bean.consult.UserGraphicConsult;
import com.renbevo.doctor.app.module.base.IBaseListView;
import com.renbevo.doctor.app.module.base.IBasePresenter;

import java.util.List;

public interface IGraphicConsult {


    /**
     * View
     */

    interface View extends IBaseListView<Presenter> {

        int getDoctorId();

        String getToken();

        void onLoadData();

    }


    /**
     * Presenter
     */

    interface Presenter extends IBasePresenter {

        void doLoadData(String... strings);

        void doLoadMoreData();

        void doSetAdapter(List<UserGraphicConsult> list);

        void doShowNoMore();

    }

}
