package com.briralix.date.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.utils.HttpCallback;

/**
 * Handles the mutual-block check response. videoCall is passed unchanged to sendCallEvent.
 */
class ZimAnchorDetailActivity_keyuan$BlockCheckCallback implements HttpCallback {
  final ZimAnchorDetailActivity_keyuan activity;

  final Boolean videoCall;

  ZimAnchorDetailActivity_keyuan$BlockCheckCallback(ZimAnchorDetailActivity_keyuan activity,
      Boolean videoCall) {
    this.activity = activity;
    this.videoCall = videoCall;
  }

  @Override
  public void onError(String errorMsg) {
    Log.e("exception", errorMsg);
  }

  @Override
  public void onSuccess(String body) {
    Log.e("ZimMessageActivity", "res : " + body);
    JSONObject result = JSON.parseObject(body);

    // A nonzero code is dropped silently, so no toast appears and no call starts.
    if (result.getInteger("code").intValue() != 0) {
      return;
    }

    // The toasts and the call start run on the UI thread.
    activity.runOnUiThread(
        new ZimAnchorDetailActivity_keyuan$BlockCheckCallback$BlockStatusRunnable(this, result));
  }
}
