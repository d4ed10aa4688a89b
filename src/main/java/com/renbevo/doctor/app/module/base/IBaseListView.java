/*
 * Adds list callbacks to the base view contract: passing items to the adapter and showing the
 * end-of-list marker. The rest re-declare IBaseView.
 */
package com.renbevo.doctor.app.module.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IBaseListView<T> extends IBaseView<T> {
    void onSetAdapter(List<?> items);
    void onShowNoMore();

    @Override
    void setPresenter(T presenter);

    @Override
    void onShowLoading();

    @Override
    void onHideLoading();

    @Override
    void onShowNetError();

    @Override
    <T> LifecycleTransformer<T> bindToLife();
}
