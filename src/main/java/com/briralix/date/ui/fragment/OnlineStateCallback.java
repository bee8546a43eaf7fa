/*
 * Holds every detail of a pending call while the anchor's online state is fetched, then passes
 * itself to CallStartRunnable, which reads these fields. Only a reply with code 0 and an attached
 * fragment continues. Errors, invalid JSON and other codes only log, so the tap simply does
 * nothing.
 */
package com.briralix.date.ui.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

class OnlineStateCallback implements HttpCallback {
    final ZimNavHomeFragment fragment;
    final Boolean isVideo;
    /**
     * This is the numeric form of friendId; CallStartRunnable checks the online state only when it
     * is above 1000000.
     */
    final long userId;
    final ZimEventBean bean;
    final String peerName;
    final String friendId;
    final String photoUrl;
    /**
     * Holds the tapped anchor's id, which differs from friendId when the call goes to a bound real
     * anchor.
     */
    final String zid;

    OnlineStateCallback(ZimNavHomeFragment zimNavHomeFragment, Boolean isVideo, long userId, ZimEventBean bean, String peerName, String friendId, String photoUrl, String zid) {
        this.fragment = zimNavHomeFragment;
        this.isVideo = isVideo;
        this.userId = userId;
        this.bean = bean;
        this.peerName = peerName;
        this.friendId = friendId;
        this.photoUrl = photoUrl;
        this.zid = zid;
    }

    @Override
    public void onError(String error) {
        Log.e("exception", error);
    }

    @Override
    public void onSuccess(String result) {
        Log.e("消息界面主播在线状态接口===", "res : " + result);
        if (result != null && result.length() > 0 && JsonUtils.isValidJson(result)) {
            JSONObject object = JSON.parseObject(result);
            int code = object.getInteger("code");
            String rtmState = object.getString("rtmState");
            String onlineState = object.getString("onlineState");
            if (code == 0 && this.fragment.getActivity() != null) {
                // rtmState and onlineState are passed exactly as read and may be null.
                this.fragment.getActivity().runOnUiThread(new CallStartRunnable(this, onlineState, rtmState));
            }
        }
    }
}
