/*
 * Shows the system messages stored in the local database, paged on a background query thread.
 * Refresh resets to page 1 and clears the rows; scrolling to the bottom asks for the next page
 * while canLoadMore allows. Each finished query comes back off the UI thread; its rows are
 * appended on the UI thread and the list is redrawn with a loading footer or an end footer, or an
 * empty state when nothing is stored. The database helper is closed in onDestroy.
 */
package com.renbevo.doctor.app.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.LoadingBean;
import com.renbevo.doctor.app.bean.LoadingEndBean;
import com.renbevo.doctor.app.bean.sys.NotifyMessage;
import com.renbevo.doctor.app.binder.LoadingEndViewBinder;
import com.renbevo.doctor.app.binder.LoadingViewBinder;
import com.renbevo.doctor.app.binder.message.NotifyMessageViewBinder;
import com.renbevo.doctor.app.database.SysNotifyMessageDataDBHelper;
import com.renbevo.doctor.app.database.SysNotifyMessageQueryThread;
import com.renbevo.doctor.app.module.base.BaseNavListActivity;
import com.renbevo.doctor.app.utils.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 消息：本地保存的系统消息，新的在前，每页10条（数据库的页码从1开始）
 */
public class MessageActivity extends BaseNavListActivity implements SysNotifyMessageQueryThread.QueryDBListener {

    private SysNotifyMessageDataDBHelper dbHelper;
    private List<NotifyMessage> dataList = new ArrayList<>();
    /**
     * Starts at 1 because the database query counts pages from 1; refresh resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public static void launch() {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new SysNotifyMessageDataDBHelper(this);
        initView();
        onLoadData();
    }

    @Override
    protected void initView() {
        super.initView();
        searchLayout.setVisibility(View.INVISIBLE);
        adapter = new MultiTypeAdapter(oldItems);
        adapter.register(NotifyMessage.class, new NotifyMessageViewBinder());
        adapter.register(LoadingBean.class, new LoadingViewBinder());
        adapter.register(LoadingEndBean.class, new LoadingEndViewBinder());
        recyclerView.setBackgroundColor(getResources().getColor(R.color.grayf8));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Cleared before the query starts, so more scroll callbacks cannot queue a second
                // query for the same page.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNo++;
                    query();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onLoadData();
            }
        });
        setNavTitle("消息");
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    /**
     * Rows from earlier pages are dropped before page 1 is queried, so refresh never shows
     * duplicates.
     */
    private void onLoadData() {
        dataList.clear();
        pageNo = 1;
        query();
    }

    private void query() {
        new SysNotifyMessageQueryThread(dbHelper, this, pageNo, pageSize).start();
    }

    /**
     * 在查询线程里回调，转到UI线程显示
     */
    @Override
    public void queryComplete(final List<NotifyMessage> messageList) {
        // queryComplete runs on the query thread, while views and dataList are touched only on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                dataList.addAll(messageList);
                // A full page suggests more rows may exist: 10 rows keep paging on, 7 rows stop
                // it; when the total is an exact multiple of 10, one more query returns 0 rows and
                // stops it.
                canLoadMore = messageList.size() == pageSize;
                oldItems.clear();
                if (dataList.isEmpty()) {
                    stateFrameLayout.empty();
                } else {
                    stateFrameLayout.normal();
                    oldItems.addAll(dataList);
                    // The footer tells the user whether scrolling will load more; it is rebuilt
                    // with all rows after every page.
                    oldItems.add(canLoadMore ? new LoadingBean() : new LoadingEndBean());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database once the screen is gone.
        dbHelper.close();
    }
}
