/*
 * Main screen with three tabs: graphic consultations, phone consultations and the personal center.
 * Each tab TextView maps by index to one Fragment; a tap finds the tab's index and switches the
 * visible Fragment, adding it on first use and hiding the previous one afterwards. On creation,
 * and again whenever a LoginSuccessEvent is posted, it connects to RongIM with the stored token,
 * name and avatar.
 */
package com.renbevo.doctor.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.renbevo.doctor.app.event.LoginSuccessEvent;
import com.renbevo.doctor.app.module.base.BaseActivity;
import com.renbevo.doctor.app.module.center.PeCenterFragment;
import com.renbevo.doctor.app.module.graphic.GraphicConsultFragment;
import com.renbevo.doctor.app.module.telconsult.TelConsultFragment;
import com.renbevo.doctor.app.utils.PreferencesUtils;
import com.renbevo.doctor.app.utils.RongIMUtil;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.renbevo.doctor.app.utils.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：图文咨询、电话咨询、我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * fragments[i] and tabs[i] must stay in the same order, since the index of the tapped tab
     * selects the Fragment to show.
     */
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means nothing is shown yet, so the first showTab call has no Fragment to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //主界面不可侧滑关闭
        slidrInterface.lock();
        // Published in a static field so other code can reach the main screen while it exists.
        InitApp.mainActivity = this;

        fragments = new Fragment[]{GraphicConsultFragment.getInstance(), TelConsultFragment.getInstance(),
                PeCenterFragment.getInstance()};
        tabs = new TextView[]{(TextView) findViewById(R.id.graphicTab), (TextView) findViewById(R.id.telTab),
                (TextView) findViewById(R.id.meTab)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
        loginRongIM();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the clicked View; a click on an unknown View changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    //add一次后hide/show切换，不重建Fragment
    private void showTab(int index) {
        // Re-tapping the tab already shown returns before any transaction is built, so nothing is
        // hidden or re-added.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            ft.show(fragments[index]);
        } else {
            ft.add(R.id.mainContent, fragments[index]);
        }
        // Runs the transaction at once rather than queueing it, so isAdded() is already true on
        // the next tap and the same Fragment is never added twice.
        ft.commitNowAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.blue : R.color.text_gray));
        }
    }

    //连接融云
    private void loginRongIM() {
        String token = PreferencesUtils.getString(this, "LOGIN_TOKEN");
        // With no stored token there is nothing to connect with; the later LoginSuccessEvent
        // handler retries once a login has stored one.
        if (!StringUtil.isBlank(token)) {
            RongIMUtil.loginRongIM(token, PreferencesUtils.getString(this, "DOCTOR_NAME"),
                    PreferencesUtils.getString(this, "ICON_PATH"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        loginRongIM();
    }
}
