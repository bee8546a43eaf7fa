/*
 * Receives the block-check reply before a call and, for code 0, posts BlockSendTask with the
 * parsed JSON; other codes and request failures are only logged and no call starts.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.utils.HttpCallback;

class BlockSendCallback implements HttpCallback {
    final ZimMessageActivity_keyuan activity;
    /**
     * Boxed flag passed unchanged to startCall.
     */
    final Boolean isVideo;
    BlockSendCallback(ZimMessageActivity_keyuan activity, Boolean isVideo) {
        this.activity = activity;
        this.isVideo = isVideo;
    }

    @Override
    public void onFailure(String error) {
        Log.e("exception", error);
    }

    @Override
    public void onSuccess(String res) {
        Log.e("ZimMessageActivity", "res : " + res);
        JSONObject resJson = JSON.parseObject(res);
        if (resJson.getInteger("code") == 0) {
            activity.runOnUiThread(new BlockSendTask(this, resJson));
        }
    }
}
