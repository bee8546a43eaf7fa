/*
 * Runs on the UI thread when binding a virtual anchor to a real one fails, and still starts a
 * voice call to whatever the fragment's virtualAnchorId holds.
 */
package com.briralix.date.ui.fragment;

class AnchorBindFailRunnable implements Runnable {
    final RealAnchorCallback callback;

    AnchorBindFailRunnable(RealAnchorCallback realAnchorCallback) {
        this.callback = realAnchorCallback;
    }

    @Override
    public void run() {
        this.callback.fragment.startCallWithUser(false, this.callback.name, this.callback.fragment.virtualAnchorId, this.callback.photoUrl, this.callback.peerId);
    }
}
