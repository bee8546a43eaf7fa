/*
 * Receives the image review reply: a failed request posts ImageFailureTask, and a JSON reply posts
 * ImageCheckTask with its data value to decide whether imageUrl is sent.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

class ImageCheckCallback implements HttpCallback {
    final ZimMessageActivity_keyuan activity;
    final String imageUrl;

    ImageCheckCallback(ZimMessageActivity_keyuan activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onFailure(String error) {
        Log.e(activity.logTag, error);
        activity.runOnUiThread(new ImageFailureTask(this));
    }

    @Override
    public void onSuccess(String res) {
        Log.e("zml", "checkImg res : " + res);
        // An empty or non-JSON reply schedules no task, so no message and no toast follow.
        if (res != null && res.length() > 0&& JsonUtils.isJson(res)) {
            final JSONObject resJson = JSON.parseObject(res);
            final String data = resJson.getString("data");
            activity.runOnUiThread(new ImageCheckTask(this, data));
        }
    }
}
