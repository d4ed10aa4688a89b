/*
 * Actions a view can ask of its presenter: reload data or show a network error.
 */
package com.renbevo.doctor.app.module.base;

public interface IBasePresenter {
    void doRefresh();

    void doShowNetError();
}
