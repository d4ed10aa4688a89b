/*
 * Watches a RecyclerView's scroll events and calls onLoadMore whenever a downward or zero scroll
 * finds the last adapter position visible in a LinearLayoutManager. It keeps no state, so every
 * such event calls onLoadMore again. Lists with other layout managers never trigger it.
 */
package com.renbevo.doctor.app.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表向下滚动（或布局后不滚动）到最后一行可见时回调onLoadMore
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With 10 items, a visible last position of 9 meets the check against 9. An empty list
        // compares against -1, so a position of -1 also passes.
        if (dy >= 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
