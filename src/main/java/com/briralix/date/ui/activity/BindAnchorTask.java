/*
 * Moves the open conversation from its current peer id to the anchor id found by the lookup, then
 * sends the waiting message to that anchor. It stores the binding and the peer's photo and name
 * under keys built from the anchor id. When the ids differ it rewrites saved chat list items and
 * messages, then bumps a bind counter and finally replaces activity.peerId and the static
 * currentPeerId. The database queries use the old peerId, so the reassignment must stay after
 * them. A NumberFormatException stops the remaining steps but leaves the activity open; any other
 * exception finishes it.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.SpUtils;

class BindAnchorTask implements Runnable {
    private final AnchorIdCallback callback;

    BindAnchorTask(AnchorIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (callback.activity.anchorBean != null) {
                try {
                    SpUtils.putString(ZimChatApplication_keyuan.getContext(),
                            "binding" + callback.activity.anchorBean.getAnchorid(),
                            callback.virtualAnchorId);

                    Log.i("2021年4月15日","抓到了");
                    // Keyed by the old peer id, which is still in place because peerId is only
                    // replaced further down.
                    SpUtils.putString(callback.activity.getApplicationContext(),
                            callback.activity.peerId + "MessageSpecialIds",
                            String.valueOf(callback
                                    .activity.anchorBean.getAnchorid()));
                    // When the lookup returns the same id, stored rows already use it and the
                    // rewrite is skipped.
                    if (!callback.activity.peerId.equals(String.valueOf(callback
                            .activity.anchorBean.getAnchorid()))) {
                        //针对当前主播id绑定了主播——>将本地消息也绑定为这个主播
                        for (ChatListItem item : callback.activity
                                .chatMessageDao.queryChatListByPeerId(
                                Long.valueOf(callback.activity.peerId))) {
                            item.setPeerId((long) callback.activity.anchorBean.getAnchorid());
                            // Items this user sent get the anchor id as senderAnchorId; all others
                            // get it as peerAnchorId.
                            if (callback.activity.myUserId.equals(String.valueOf(item.getSenderId()))) {
                                item.setSenderAnchorId((long) callback.activity.anchorBean
                                        .getAnchorid());
                            } else {
                                item.setPeerAnchorId((long) callback.activity.anchorBean
                                        .getAnchorid());
                            }
                            callback.activity.chatMessageDao.update(item);
                            Log.e("**********", "chatList" + item.toString());
                        }
                        // Long.valueOf throws NumberFormatException for a non-numeric peerId,
                        // which the inner catch absorbs.
                        for (ChatMessage chatRecord : callback.activity.chatRecordDao.queryByPeerId(Long.valueOf(callback.activity.peerId))) {
                            chatRecord.setPeerId(Long.valueOf(callback.activity.anchorBean.getAnchorid()));
                            Log.e("*********", "update2-->" + chatRecord.toString());
                            callback.activity.chatRecordDao.update(chatRecord);
                        }
                    }
                    SpUtils.putString(ZimChatApplication_keyuan.getContext(),
                            callback.activity.anchorBean.getAnchorid() + "MessageSpecialIdsUrl",
                            callback.activity.peerPhotoUrl);
                    SpUtils.putString(ZimChatApplication_keyuan.getContext(),
                            callback.activity.anchorBean.getAnchorid() + "MessageSpecialIdsName", callback.activity.peerName);
                    // Counts bindings, starting from 0 when unset; for example a stored 2 becomes
                    // 3.
                    int bindNum = SpUtils.getInt(callback.activity, "sp_user_bind_num", 0);
                    bindNum = bindNum + 1;
                    SpUtils.putInt(callback.activity, "sp_user_bind_num", bindNum);
                    //后续消息发给绑定后的主播id
                    callback.activity.peerId = String.valueOf(callback.activity.anchorBean.getAnchorid());
                    ZimMessageActivity_keyuan.currentPeerId = callback.activity.peerId;
                    callback.activity.sendTextMessage(callback.message, callback.activity.peerId,
                            callback.isAnchor);
                    // The task already runs on the UI thread, so this clears the input
                    // immediately.
                    callback.activity.runOnUiThread(() -> callback.activity.barEditText.setText(""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // With no bean the flag for this peer is set false and the message goes to the
                // unchanged peer.
                SpUtils.putBoolean(callback.activity, "newcapture" + callback.activity.peerId, false);
                callback.activity.sendTextMessage(callback.message,
                        callback.activity.peerId, callback.isAnchor);
                callback.activity.runOnUiThread(() -> callback.activity.barEditText.setText(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception closes the activity; store and database writes already made are
            // not undone.
            callback.activity.finish();
        }
    }
}
