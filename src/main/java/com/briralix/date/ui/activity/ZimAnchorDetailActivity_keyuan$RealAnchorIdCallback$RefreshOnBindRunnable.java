package com.briralix.date.ui.activity;

/**
 * After the real anchor id is bound, runs the block check again on the UI thread with the same
 * mutualCheck.
 */
class ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback$RefreshOnBindRunnable implements Runnable {
  final ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback callback;

  ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback$RefreshOnBindRunnable(
      ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    this.callback.activity.checkMutualBlacklist(this.callback.mutualCheck);
  }
}
