/*
 * Holds a callback and a possibly null tips bean until run, then reaches the activity and its pay
 * dialog through the callback, so the state checked is the one current when it executes.
 */
package com.briralix.date.ui.activity;

import android.text.TextUtils;

import com.briralix.date.model.ChargeTipsBean;

/**
 * Fills the coin screen's pay dialog with the charge tips and shows it; confirm then opens the
 * payment screen through the callback set in onClick.
 */
class ChargeTipsRunnable implements Runnable {
    final ChargeWarningCallback callback;
    final ChargeTipsBean bean;

    ChargeTipsRunnable(ChargeWarningCallback callback, ChargeTipsBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        // A finishing activity gets no dialog, since showing one on a closing window can fail.
        if (callback.activity.isFinishing()) return;
        // A null bean or empty content leaves the dialog's existing tips, yet the dialog still
        // shows.
        if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
            callback.activity.payDialog.setTips(bean.getContent());
        }
        callback.activity.payDialog.show();
    }
}
