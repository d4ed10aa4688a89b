/*
 * Contract between the phone-consult list screen and its presenter: the view supplies the doctor
 * id and token used in each request and can trigger a reload, while the presenter loads pages,
 * appends them and reports when no more data comes.
 */
package com.renbevo.doctor.app.module.telconsult;

import com.renbevo.doctor.app.bean.consult.UserTelConsult;
import com.renbevo.doctor.app.module.base.IBaseListView;
import com.renbevo.doctor.app.module.base.IBasePresenter;

import java.util.List;

public interface ITelConsult {

    /**
     * View
     */

    interface View extends IBaseListView<ITelConsult.Presenter> {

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

        void doSetAdapter(List<UserTelConsult> list);

        void doShowNoMore();

    }


}
