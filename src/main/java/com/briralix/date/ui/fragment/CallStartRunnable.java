/*
 * Runs on the UI thread after the online-state check succeeds and decides whether to open the
 * video or the voice call screen. The coin balance read from preferences must reach 500 for video
 * or 300 for voice. Below that, the recharge overlay mLayoutBg is shown and nothing starts; for
 * example, 400 coins allows voice but not video. It then rejects offline peers, fills the intent
 * with the caller's and the peer's details from OnlineStateCallback, and launches the activity.
 */
package com.briralix.date.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.briralix.date.config.AppConfig;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.SpUtils;

class CallStartRunnable implements Runnable {
    final OnlineStateCallback callback;
    final String onlineState;
    final String rtmState;

    CallStartRunnable(OnlineStateCallback onlineStateCallback, String onlineState, String rtmState) {
        this.callback = onlineStateCallback;
        this.onlineState = onlineState;
        this.rtmState = rtmState;
    }

    @Override
    public void run() {
        String myId = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        String myPhoto = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "photoUrl", "");
        Intent intent;
        int balance = SpUtils.getInt(ZimChatApplication_keyuan.getInstance(), "coin", 0);
        if (this.callback.isVideo) {
            if (balance < 500) {
                this.callback.fragment.mLayoutBg.setVisibility(View.VISIBLE);
                return;
            } else {
                intent = new Intent(this.callback.fragment.getActivity(), ZimVideoChatViewActivity_keyuan.class);
            }
        } else if (balance < 300) {
            this.callback.fragment.mLayoutBg.setVisibility(View.VISIBLE);
            return;
        } else {
            intent = new Intent(this.callback.fragment.getActivity(), ZimVoiceChatViewActivity_keyuan.class);
        }
        // Peers with a userId above 1000000 must report 在线 or 上线, and a null state counts as
        // offline. Ids at or below that skip the check, so 999999 is called whatever its state.
        if (this.callback.userId > 1000000 && (this.onlineState == null || (!this.onlineState.equals("在线") && !this.onlineState.equals("上线")))) {
            Toast.makeText(this.callback.fragment.getActivity(), "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.rtmState != null) {
            this.rtmState.equals("Y");
        }
        intent.putExtra("ZimEventBean", this.callback.bean);
        intent.putExtra("channelName", myId);
        intent.putExtra("isSelfCall", true);
        intent.putExtra("name", this.callback.peerName);
        intent.putExtra("photo", myPhoto);
        intent.putExtra("friendid", this.callback.friendId);
        intent.putExtra("peerPhoto", this.callback.photoUrl);
        // iszid and the tapped id are added only when the call target differs from the tapped
        // anchor, which is the bound-real-anchor path.
        if (!this.callback.zid.equals(this.callback.friendId)) {
            intent.putExtra("iszid", true);
            intent.putExtra("zid", this.callback.zid);
        }
        // Uses the anchor state held by AppConfig, or 可约 when none is known; friendId must be
        // numeric because it goes through Long.parseLong.
        String state = AppConfig.getAnchorState(Long.parseLong(this.callback.friendId));
        if (state != null) {
            intent.putExtra("state", state);
        } else {
            intent.putExtra("state", "可约");
        }
        // This is set only when a call screen actually starts, never on the early returns above.
        AppConfig.callingFriendId = this.callback.friendId;
        this.callback.fragment.startActivity(intent);
    }
}
