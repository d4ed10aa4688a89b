/*
 * Defers a fragment's first data load until it is both shown to the user and has its view:
 * onActivityCreated and setUserVisibleHint each record one condition and call prepareFetchData,
 * which runs fetchData once when both hold. Layout inflation, initView and initData still run
 * eagerly in onCreateView.
 */
package com.renbevo.doctor.app.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 懒加载Fragment：视图已创建且setUserVisibleHint(true)后调用一次fetchData
 */
public abstract class LazyLoadFragment<T extends IBasePresenter> extends RxFragment implements IBaseView<T> {

    protected T presenter;

    private boolean isViewInitiated;
    private boolean isVisibleToUser;
    /**
     * Never reset, so fetchData runs at most once per fragment instance.
     */
    private boolean isDataInitiated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutId(), container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    private void prepareFetchData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            isDataInitiated = true;
            fetchData();
        }
    }

    /**
     * 首次对用户可见时加载数据
     */
    public void fetchData() {
    }

    @Override
    public <X> LifecycleTransformer<X> bindToLife() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    protected abstract int attachLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
