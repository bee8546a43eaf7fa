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

            String userId =
                    SpUtils.getString(callback.fragment.getContext(), "userid", "");
            String userName =
                    SpUtils.getString(callback.fragment.getContext(), "userName", "");
            String photoUrl =
                    SpUtils.getString(callback.fragment.getContext(), "photoUrl", "");
            Intent intent1;
            if (callback.isVideo) {
                intent1 = new Intent(callback.fragment.getActivity(),
                        ZimVideoChatViewActivity_keyuan.class);
            } else {
                intent1 = new Intent(callback.fragment.getActivity(),
                        ZimVoiceChatViewActivity_keyuan.class);
            }
            intent1.putExtra("channelName", userId);
            intent1.putExtra("isSelfCall", true);
            intent1.putExtra("name", callback.name);
            intent1.putExtra("photo", photoUrl);
            intent1.putExtra("friendid", callback.friendId);//对方的id
            intent1.putExtra("peerPhoto", callback.photoUrl);
            String peerId = AppConfig.getState(Long.parseLong(callback.friendId));
            if (peerId != null) {
                intent1.putExtra("state", peerId);
            } else {
                intent1.putExtra("state", "可约");
            }
            intent1.putExtra("ZimEventBean", callback.bean);
            AppConfig.callingFriendId = callback.friendId;
            callback.fragment.startActivity(intent1);
        } else {
            Toast.makeText(callback.fragment.getContext(), "当前用户忙碌或者已下线", Toast.LENGTH_SHORT).show();
        }
    }
}
