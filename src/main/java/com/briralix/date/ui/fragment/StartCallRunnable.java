/*
 * Runs on the UI thread and opens a video call through startCall, using the friend id, photo and
 * name carried by the pushed bean.
 */
package com.briralix.date.ui.fragment;

class StartCallRunnable implements Runnable  {
    final PushCallback callback;

    StartCallRunnable(PushCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        //打开电话
        this.callback.fragment.startCall(true, Long.valueOf(callback.bean.getFriendid()),
                callback.bean.getSenderPhoto(), callback.bean.getSenderName());
    }
}
