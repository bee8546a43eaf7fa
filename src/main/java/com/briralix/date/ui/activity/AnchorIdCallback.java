/*
 * Receives the anchor-id lookup reply on OkHttp's callback thread and decides which UI-thread task
 * sends the pending message. A JSON body with code 0 and a non-empty data value stores the parsed
 * bean in activity.anchorBean and posts BindAnchorTask. Data that is empty or the text "null"
 * posts ClearInputTask instead. A network failure, a non-JSON body or any other code only logs and
 * sends nothing.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.utils.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Handles the anchor-id lookup reply. It carries the pending message, the anchor flag and the
 * virtual anchor id through to the task it schedules.
 */
class AnchorIdCallback implements Callback{
    final ZimMessageActivity_keyuan activity;
    final String message;
    final boolean isAnchor;
    final String virtualAnchorId;

    AnchorIdCallback(ZimMessageActivity_keyuan activity, String message, boolean isAnchor, String virtualAnchorId) {
        this.activity = activity;
        this.message = message;
        this.isAnchor = isAnchor;
        this.virtualAnchorId= virtualAnchorId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(activity.logTag, "http request error");
    }
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in res for every check below.
        String res = response.body().string();
        Log.i("2021年4月15日","进来了"+res);
        Log.e("329test","getRealAnchorId res = " + res);
        if (res != null && res.length() > 0&& JsonUtils.isJson(res)) {
            JSONObject jsonObject = JSON.parseObject(res);
            String data = jsonObject.getString("data");
            Gson gson = new Gson();
            if (jsonObject.getInteger("code") == 0) {
                if (!StringUtils.isEmpty(data)&&!data.equals("null")) {
                    // With no current peer the reply is dropped before anchorBean is touched, so
                    // no message goes out.
                    if(StringUtils.isEmpty(activity.peerId)){
                        return;
                    }
                    // anchorBean is set here, off the UI thread, before the task that reads it is
                    // posted.
                    activity.anchorBean = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);
                    activity.runOnUiThread(new BindAnchorTask(this));
                } else {
                    activity.runOnUiThread(new ClearInputTask(this));
                }
            }
        }
    }
}
