/*
 * Base fragment whose onCreateView inflates the subclass layout, binds ButterKnife views, then
 * calls initView and initData in that order; the binding is released in onDestroy, and bindToLife
 * ends Rx streams at the same event.
 */
package com.renbevo.doctor.app.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment基类：绑定ButterKnife，onCreateView中依次initView、initData
 */
public abstract class BaseFragment<T> extends RxFragment implements IBaseView<T> {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutId(), container, false);
        // Binding comes before initView so injected fields are already set when the subclass uses
        // them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public <X> LifecycleTransformer<X> bindToLife() {
        // Streams composed with this stop at DESTROY, the same point where the view binding is
        // released.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    protected void showToast(String msg) {
        // Uses InitApp.AppContext rather than getActivity(), so it does not depend on the fragment
        // being attached.
        Toast.makeText(InitApp.AppContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected abstract int attachLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
