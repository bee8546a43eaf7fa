/*
 * Refreshes the home activity's pager adapter with true, then passes the activity and a 300 ms
 * value to DelayUtils.delay, in that order.
 */
package com.briralix.date.ui.activity;

import com.briralix.date.utils.DelayUtils;

class HomeDelayRunnable implements Runnable {
        final ZimHomeActivity_keyuan.RtmListener owner;
        HomeDelayRunnable(ZimHomeActivity_keyuan.RtmListener owner) { this.owner = owner; }
        public void run() {
            owner.activity.pagerAdapter.refresh(true);
            DelayUtils.delay(owner.activity, 300L);
        }
    }
