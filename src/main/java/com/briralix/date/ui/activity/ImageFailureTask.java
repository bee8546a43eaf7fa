/*
 * Shows the image send-failure toast on the UI thread after the review request fails.
 */
package com.briralix.date.ui.activity;

class ImageFailureTask implements Runnable {
    private final ImageCheckCallback callback;

    ImageFailureTask(ImageCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showToast("图片发送失败");
    }
}
