package com.briralix.date.ui.activity;

/**
 * Runs the same block check when the id response parsed to null. The anchor's userid stays
 * unchanged.
 */
class ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback$RefreshOnEmptyRunnable implements Runnable {
  final ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback callback;

  ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback$RefreshOnEmptyRunnable(
      ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    this.callback.activity.checkMutualBlacklist(this.callback.mutualCheck);
  }
}
