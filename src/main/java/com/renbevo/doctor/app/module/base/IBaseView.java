/*
 * Callbacks a presenter uses to drive a view's loading and error state, its presenter wiring and
 * its RxLifecycle binding.
 */
package com.renbevo.doctor.app.module.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IBaseView<T> {
    void onShowLoading();
    void onHideLoading();
    void onShowNetError();
    void setPresenter(T presenter);
    /**
     * 快速实现 Rxjava2 AndroidLife
     */
    <T> LifecycleTransformer<T> bindToLife();

}
