/*
 * Parses an online-state HTTP response and, when its code is 0 and the fragment still has an
 * activity, posts an OpenChatRunnable to the UI thread. The runnable gets this callback along with
 * the parsed online and RTM states. Failures are only logged.
 */
package com.briralix.date.ui.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

class VideoOnlineStateCallback implements HttpCallback {
    final ZimNavVideoFragment fragment;
    final Boolean isVideo;
    final String name;
    final String friendId;
    final String photoUrl;
    final ZimEventBean bean;

    VideoOnlineStateCallback(ZimNavVideoFragment fragment, Boolean isVideo, String name, String
            friendId, String photoUrl, ZimEventBean bean) {
        this.fragment = fragment;
        this.isVideo = isVideo;
        this.name = name;
        this.friendId = friendId;
        this.photoUrl = photoUrl;
        this.bean = bean;
    }

    @Override
    public void onSuccess(String res) {
        Log.e("消息界面主播在线状态接口===", "res : " + res);
        // A null, empty or non-JSON body is dropped silently, and onFailure is not called.
        if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
            final JSONObject object = JSON.parseObject(res);
            int code = object.getInteger("code");
            final String rtmState = object.getString("rtmState");
            String onlineState = object.getString("onlineState");//在线状态
            // A nonzero code ends here with no action.
            if (code == 0) {
                // Once the fragment is detached, getActivity returns null, so the result is
                // discarded rather than posted.
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(
                        new OpenChatRunnable(this, onlineState, rtmState));
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        Log.e("exception", msg);
    }
}
