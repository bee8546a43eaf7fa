/*
 * Opens the outgoing video or voice call screen once the peer's online status is known, or shows a
 * short toast saying the user is busy or offline. Every call detail comes from the
 * VideoOnlineStateCallback it was built with: the fragment, the call kind, the peer's id, name and
 * photo, and the prepared event bean. The caller's own id and photo are read from SpUtils
 * preferences.
 */
package com.briralix.date.ui.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.briralix.date.config.AppConfig;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.utils.SpUtils;

class OpenChatRunnable implements Runnable {
    final VideoOnlineStateCallback callback;
    final String onlineState;
    final String rtmState;

    OpenChatRunnable(VideoOnlineStateCallback callback, String onlineState, String rtmState) {
        this.callback = callback;
        this.onlineState = onlineState;
        this.rtmState = rtmState;
    }

    @Override
    public void run() {
        //在线状态才能打开，否则提示
        if (onlineState != null && (onlineState.equals(
                "在线") || onlineState.equals("上线"))) {
            if (rtmState != null && rtmState.equals("Y")) {
            }

            String myId =
                    SpUtils.getString(callback.fragment.getContext(), "userid", "");
            String myPhoto =
                    SpUtils.getString(callback.fragment.getContext(), "photoUrl", "");
            Intent intent;
            if (callback.isVideo) {
                intent = new Intent(callback.fragment.getActivity(),
                        ZimVideoChatViewActivity_keyuan.class);
            } else {
                intent = new Intent(callback.fragment.getActivity(),
                        ZimVoiceChatViewActivity_keyuan.class);
            }
            // The caller's own user id doubles as the channel name, and isSelfCall marks this side
            // as the one dialing.
            intent.putExtra("channelName", myId);
            intent.putExtra("isSelfCall", true);
            intent.putExtra("name", callback.name);
            intent.putExtra("photo", myPhoto);
            intent.putExtra("friendid", callback.friendId);//对方的id
            intent.putExtra("peerPhoto", callback.photoUrl);
            // friendId is parsed as a long, so a non-numeric id throws NumberFormatException
            // before the activity starts. A null state falls back to the fixed default label.
            String state = AppConfig.getState(Long.parseLong(callback.friendId));
            if (state != null) {
                intent.putExtra("state", state);
            } else {
                intent.putExtra("state", "可约");
            }
            intent.putExtra("ZimEventBean", callback.bean);
            AppConfig.callingFriendId = callback.friendId;
            callback.fragment.startActivity(intent);
        } else {
            Toast.makeText(callback.fragment.getContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
        }
    }
}
