/*
 * Sends imageUrl to the current peer only when the review data is exactly "0"; any other value
 * shows a rejection toast, and empty data a send-failure toast.
 */
package com.briralix.date.ui.activity;

import android.text.TextUtils;

class ImageCheckTask implements Runnable {
    private final ImageCheckCallback callback;
    private final String result;

    ImageCheckTask(ImageCheckCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(result)) {
            if (result.equals("0")) {
                callback.activity.sendPicMessage(callback.imageUrl, callback.activity.peerId);
            } else {
                callback.activity.showToast("图片审核不通过，发送失败");
            }
        } else {
            callback.activity.showToast("图片发送失败");
        }
    }
}
