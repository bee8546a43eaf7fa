/*
 * Runs on the UI thread once the real anchor is bound and its chat records are moved, and starts a
 * voice call to the id now in virtualAnchorId.
 */
package com.briralix.date.ui.fragment;

class AnchorBindRunnable implements Runnable {
    final RealAnchorCallback callback;

    AnchorBindRunnable(RealAnchorCallback realAnchorCallback) {
        this.callback = realAnchorCallback;
    }

    @Override
    public void run() {
        this.callback.fragment.startCallWithUser(false, this.callback.name, this.callback.fragment.virtualAnchorId, this.callback.photoUrl, this.callback.peerId);
    }
}
