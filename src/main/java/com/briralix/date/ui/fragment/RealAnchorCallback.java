/*
 * Handles the reply that maps a tapped virtual anchor to a real anchor, then starts the call. On
 * success it parses data into fragment.anchorData and stores the binding in preferences. It then
 * moves the virtual id's chat records and chat-list rows to the real id and posts
 * AnchorBindRunnable to the UI thread. Failures after parsing post AnchorBindFailRunnable instead,
 * so a call is still attempted; a network error only shows a toast. The runnables read peerId,
 * photoUrl and name from this object, and virtualAnchorId from the fragment.
 */
package com.briralix.date.ui.fragment;

import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageDao;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;

import java.util.Iterator;
import java.util.List;

class RealAnchorCallback implements HttpCallback {
    final ZimNavHomeFragment fragment;
    /**
     * This is the id of the tapped virtual anchor, whose stored chat history gets rewritten to the
     * real id.
     */
    final String peerId;
    final String photoUrl;
    /**
     * Saved as the real anchor's display name; fetchRealAnchor passes the item name for both this
     * and name.
     */
    final String displayName;
    final String name;

    RealAnchorCallback(ZimNavHomeFragment zimNavHomeFragment, String peerId, String photoUrl, String displayName, String name) {
        this.fragment = zimNavHomeFragment;
        this.peerId = peerId;
        this.photoUrl = photoUrl;
        this.displayName = displayName;
        this.name = name;
    }

    @Override
    public void onError(String error) {
        Log.e("exception", error);
        // The toast is posted through the fragment's handler so it is shown on that looper, not on
        // the HTTP callback's thread.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "呼叫失败");
            }
        });
    }

    @Override
    public void onSuccess(String result) {
        if (result != null && result.length() > 0 && JsonUtils.isValidJson(result)) {
            try {
                String data = JSON.parseObject(result).getString("data");
                Gson gson = new Gson();
                // Writes the shared fragment field, so a later bind reply overwrites this one.
                // Gson yields null when data is absent.
                fragment.anchorData = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);
                if (fragment.anchorData != null) {
                    // Four keys record the binding. The first maps the real id to the virtual id,
                    // and the second maps the virtual id to the real id, which onCallClick reads
                    // to skip this lookup next time. The other two store the virtual anchor's
                    // photo and name under the real id.
                    SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "binding" + fragment.anchorData.getAnchorid(), String.valueOf(fragment.virtualAnchorId));
                    SpUtils.putString(ZimChatApplication_keyuan.getInstance(), this.peerId + "MessageSpecialIds", String.valueOf(fragment.anchorData.getAnchorid()));
                    SpUtils.putString(ZimChatApplication_keyuan.getInstance(), fragment.anchorData.getAnchorid() + "MessageSpecialIdsUrl", this.photoUrl);
                    SpUtils.putString(ZimChatApplication_keyuan.getInstance(), fragment.anchorData.getAnchorid() + "MessageSpecialIdsName", this.displayName);
                    // Replaced before the database work so that both the success runnable and the
                    // inner failure runnable call the real id.
                    fragment.virtualAnchorId = String.valueOf(fragment.anchorData.getAnchorid());
                    try {
                        // Database updates run on the HTTP callback's thread. A non-numeric peerId
                        // makes Long.valueOf throw, which lands in the catch below and posts the
                        // fail runnable.
                        List<ChatMessage> messages = ChatRecordDao.getInstance(fragment.getActivity()).findByFriendId(Long.valueOf(this.peerId));
                        Iterator<ChatMessage> it = messages.iterator();
                        while (it.hasNext()) {
                            ChatMessage next = it.next();
                            next.setFriendId(Long.valueOf(fragment.anchorData.getAnchorid()));
                            Log.e("*********", "update2-->" + next.toString());
                            ChatRecordDao.getInstance(fragment.getActivity()).update(next);
                        }
                        for (ChatListItem chatListItem : ChatMessageDao.getInstance(fragment.getActivity()).findByFriendId(Long.valueOf(this.peerId))) {
                            chatListItem.setFriendId((long) fragment.anchorData.getAnchorid());
                            // Rows sent by the virtual anchor become sent from the real anchor to
                            // the user. All other rows become sent by the user to the real anchor.
                            if (String.valueOf(chatListItem.getFromId()).equals(this.peerId)) {
                                chatListItem.setFromId((long) fragment.anchorData.getAnchorid());
                                chatListItem.setToId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication_keyuan.getInstance())));
                            } else {
                                chatListItem.setFromId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication_keyuan.getInstance())));
                                chatListItem.setToId((long) fragment.anchorData.getAnchorid());
                            }
                            ChatMessageDao.getInstance(fragment.getActivity()).update(chatListItem);
                        }
                        fragment.getActivity().runOnUiThread(new AnchorBindRunnable(this));
                        // Returns here so the fallback fail post after this block is reached only
                        // when anchorData is null.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        fragment.getActivity().runOnUiThread(new AnchorBindFailRunnable(this));
                        return;
                    }
                }
                // With no binding in the reply, the call proceeds with virtualAnchorId, which is
                // still the tapped id.
                fragment.getActivity().runOnUiThread(new AnchorBindFailRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
