package com.briralix.date.ui.fragment;

import com.scwang.smartrefresh.layout.OooO00o.OooOOOO;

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
        if (callback.fragment.refreshLayout instanceof OooOOOO) {
            OooOOOO refreshLayout = (OooOOOO) callback.fragment.refreshLayout;
            refreshLayout.OooO0o();
            refreshLayout.OooO00o();
        }
        if (callback.fragment.homeAdapter != null) {
            callback.fragment.homeAdapter.notifyDataSetChanged();
        }
    }
}
