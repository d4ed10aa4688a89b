/*
 * Base for the app's activities: onCreate attaches swipe-back and registers with EventBus only
 * when a subclass declares @Subscribe methods, and onDestroy dismisses the shared progress dialog
 * and unregisters. In between, subclasses use the toast, progress-dialog, keyboard, navigation and
 * toolbar helpers; the request callbacks all dismiss the dialog first so it does not outlive a
 * request.
 */
package com.renbevo.doctor.app.module.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;
import com.renbevo.doctor.app.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类：提示、加载框、软键盘、侧滑返回，有@Subscribe方法的子类自动注册EventBus
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Kept so subclasses can lock or unlock the swipe-back gesture that Slidr.attach installs.
     */
    protected SlidrInterface slidrInterface;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidrInterface = Slidr.attach(this);
        // EventBus.register throws for a class without @Subscribe methods, so registration is
        // skipped for such subclasses; the isRegistered check prevents a second registration.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a showing dialog does not leak the destroyed
        // activity's window.
        dismissLoadingProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private boolean hasSubscriber() {
        // Walks from the runtime class up to, but not including, BaseActivity, checking declared
        // methods of any visibility; a @Subscribe method in an intermediate superclass still
        // counts.
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLoadingProgress() {
        // Created once and reused, so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Showing a dialog on a finishing activity would fail, and the isShowing check makes
        // repeated calls harmless.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissLoadingProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void requestSuccess() {
        dismissLoadingProgress();
    }

    protected void requestFailed(String message) {
        dismissLoadingProgress();
        showToast(message);
    }

    protected void doShowNetError() {
        dismissLoadingProgress();
        showToast(getString(R.string.network_error));
    }

    protected void gotoActivity(Class<?> cls, boolean finishSelf) {
        startActivity(new Intent(this, cls));
        if (finishSelf) {
            finish();
        }
    }

    protected void showSoftKeyboard(View view) {
        // Focus comes first because the input method only shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        }
    }
}
