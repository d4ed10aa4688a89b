/*
 * Chat screen without order data. onCreate takes the target id and title from the intent's data
 * URI, sets the title and hides the search layout. It also publishes the target in
 * InitApp.currentTalkUserId, which onDestroy clears.
 */
package com.renbevo.doctor.app.rongim.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.LoggerUtil;
import com.renbevo.doctor.app.utils.StatusBarUtil;

public class CusConverActivity extends BaseNavActivity {

    public static final String TAG = "CusConverActivity";
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_conver);
        // Binding follows setContentView so the layout's views exist.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        initStateFrameLayout();
        initNavViews();

        Intent intent = getIntent();
        Uri uri = intent.getData();
        LoggerUtil.logger("uri.getPath()---------------->" + uri.getPath() );
        LoggerUtil.logger("uri.targetId()---------------->" + uri.getQueryParameter("targetId") );

        String targetId =   uri.getQueryParameter("targetId");
        // This shared static field names the current chat partner for as long as this screen
        // lives.
        InitApp.currentTalkUserId = targetId;

        String title =   uri.getQueryParameter("title");
        setNavTitle(title);
        searchLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, then clears the shared target so it no longer points at
        // this conversation.
        unbinder.unbind();
        InitApp.currentTalkUserId = null;
    }
}
