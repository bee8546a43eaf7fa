package com.briralix.date.ui.activity;

import android.util.Log;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.utils.HttpCallback;

/**
 * Checks block status before sending text. Only code 0 leads to action; other codes are just logged,
 * and a failure shows a toast when a text was being sent.
 */
class BlockCheckCallback implements HttpCallback {
    final ZimMessageActivity_keyuan activity;
    final boolean isSend;
    final EditText inputField;

    BlockCheckCallback(ZimMessageActivity_keyuan activity, boolean isSend, EditText inputField) {
        this.activity = activity;
        this.isSend = isSend;
        this.inputField = inputField;
    }

    @Override
    public void onFailure(String error) {
        Log.e("exception", error);
        if (isSend) {
            activity.showToast("消息发送失败");
        }
    }

    @Override
    public void onSuccess(String res) {
        Log.e("ZimMessageActivity", "res : " + res);
        JSONObject resJson = JSON.parseObject(res);
        if (resJson.getInteger("code") == 0) {
            // Parsing happens here, and the result is handled on the UI thread.
            activity.runOnUiThread(new BlockCheckTask(this, resJson));
        }
    }
}
