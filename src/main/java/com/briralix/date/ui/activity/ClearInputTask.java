/*
 * Sends the carried message to the unchanged peerId, then clears the input bar; used when the
 * lookup returns no anchor data.
 */
package com.briralix.date.ui.activity;

class ClearInputTask implements Runnable {
    private final AnchorIdCallback callback;

    ClearInputTask(AnchorIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendTextMessage(callback.message, callback.activity.peerId,
                callback.isAnchor);
        callback.activity.runOnUiThread(() -> callback.activity.barEditText.setText(""));
    }
}
