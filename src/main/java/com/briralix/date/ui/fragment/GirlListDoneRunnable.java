package com.briralix.date.ui.fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Runs after every anchor list reply: ends the refresh and the load more, and redraws the list.
 */
class GirlListDoneRunnable implements Runnable {
    final GirlListCallback callback;

    GirlListDoneRunnable(GirlListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SmartRefreshLayout refreshLayout = callback.fragment.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (callback.fragment.homeAdapter != null) {
            callback.fragment.homeAdapter.notifyDataSetChanged();
        }
    }
}
