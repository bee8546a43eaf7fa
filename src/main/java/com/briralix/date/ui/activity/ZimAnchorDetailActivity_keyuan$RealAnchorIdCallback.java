package com.briralix.date.ui.activity;

import android.util.Log;

import cn.trinea.android.common.OooO00o.OooO00o_2;
import cn.trinea.android.common.OooO00o.OooO0O0_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageDao;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that looks up the real anchor id for activity.anchor. On success it moves stored
 * chat data from the current userid to that id and then checks blocks again. OkHttp calls this off
 * the UI thread, so UI work goes through runOnUiThread.
 */
class ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback implements Callback {
  final ZimAnchorDetailActivity_keyuan activity;

  final boolean mutualCheck;

  ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback(ZimAnchorDetailActivity_keyuan activity,
      boolean mutualCheck) {
    this.activity = activity;
    this.mutualCheck = mutualCheck;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    // A failed request is only logged, with no toast and no block check.
    Log.d(ZimAnchorDetailActivity_keyuan.logTag, "http request error");
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    ResponseBody responseBody = response.body();
    String resultStr = responseBody.string();
    // An empty or non-JSON body is ignored with no UI feedback.
    if (resultStr != null && resultStr.length() > 0 && JsonUtils.isValidJson(resultStr)) {
      try {
        BuglyLog.i(ZimAnchorDetailActivity_keyuan.logTag, "getRealAnchorId==" + resultStr);
        JSONObject result = JSON.parseObject(resultStr);
        String temp = result.getString("data");
        if (result.getInteger("code").intValue() != 0) {
          return;
        }
        // The literal string "null" counts as no data, same as an empty value.
        if (OooO00o_2.OooO00o(temp) || temp.equals("null")) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              OooO0O0_2.OooO00o(ZimChatApplication_keyuan.getAppContext(), "当前主播不在线");
            }
          });
        } else {
          Gson gson = new Gson();
          activity.realAnchorHolder = gson.fromJson(temp, ZimRealAnchorIdEntity.DataBean.class);
          if (activity.realAnchorHolder != null) {
            // Maps real id to current userid, so anchor 2000001 with userid 15 stores
            // "binding2000001" = "15".
            SpUtils.putString(ZimChatApplication_keyuan.getAppContext(),
                              "binding" + activity.realAnchorHolder.getAnchorid(),
                              String.valueOf(activity.anchor.getUserid()));
            // Move stored records from the placeholder id to the real anchor id
            List<ChatMessage> messageList = ChatRecordDao.getInstance(activity)
                                                         .queryByUserId(activity.anchor.getUserid());
            // Records are looked up by the current userid, so this must run before setUserid at
            // the end replaces it.
            for (ChatMessage msg : messageList) {
              msg.setTargetId(Long.valueOf(activity.realAnchorHolder.getAnchorid()));
              Log.e("*********", "update2-->" + msg.toString());
              ChatRecordDao.getInstance(activity).update(msg);
            }
            List<ChatListItem> chatEdge = ChatMessageDao.getInstance(activity)
                                                        .queryByUserId(activity.anchor.getUserid());
            // In each chat list row, the side that matched the current userid becomes the real id.
            // The other side becomes the logged-in user.
            for (ChatListItem edge : chatEdge) {
              edge.setAnchorId((long) activity.realAnchorHolder.getAnchorid());
              if (edge.getUserId().equals(activity.anchor.getUserid())) {
                edge.setFromId((long) activity.realAnchorHolder.getAnchorid());
                edge.setToId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext())));
              } else {
                edge.setFromId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext())));
                edge.setToId((long) activity.realAnchorHolder.getAnchorid());
              }
              ChatMessageDao.getInstance(activity).update(edge);
            }
            if (activity.anchor == null) {
              return;
            }
            // Reverse lookups: current userid to real id, and real id to photo and nickname. A
            // null nickname is stored as "".
            SpUtils.putString(ZimChatApplication_keyuan.getAppContext(),
                              activity.anchor.getUserid() + "MessageSpecialIds",
                              String.valueOf(activity.realAnchorHolder.getAnchorid()));
            SpUtils.putString(ZimChatApplication_keyuan.getAppContext(),
                              activity.realAnchorHolder.getAnchorid() + "MessageSpecialIdsUrl",
                              activity.anchor.getPhoto());
            SpUtils.putString(ZimChatApplication_keyuan.getAppContext(),
                              activity.realAnchorHolder.getAnchorid() + "MessageSpecialIdsName",
                              activity.anchor.getNickName() == null ? ""
                                                                    : activity.anchor.getNickName());
            // Swapped only after every lookup by the current userid is done. Later requests from
            // the activity use the real id.
            activity.anchor.setUserid(activity.realAnchorHolder.getAnchorid());
            activity.runOnUiThread(
                new ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback$RefreshOnBindRunnable(this));
          } else {
            activity.runOnUiThread(
                new ZimAnchorDetailActivity_keyuan$RealAnchorIdCallback$RefreshOnEmptyRunnable(this));
          }
        }
      } catch (Exception ex) {
        // An exception stops the remaining updates without undoing the ones already written, and
        // no block check runs.
        ex.printStackTrace();
      }
    }
  }
}
