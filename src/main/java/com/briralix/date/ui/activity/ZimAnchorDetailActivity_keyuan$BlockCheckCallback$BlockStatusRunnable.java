package com.briralix.date.ui.activity;

import cn.trinea.android.common.OooO00o.OooO00o_2;
import cn.trinea.android.common.OooO00o.OooO0O0_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.MutualBeBlackBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

/**
 * Runs on the UI thread after a block check returned code 0. It starts the call only when neither
 * side has blocked the other.
 */
class ZimAnchorDetailActivity_keyuan$BlockCheckCallback$BlockStatusRunnable implements Runnable {
  final JSONObject result;

  final ZimAnchorDetailActivity_keyuan$BlockCheckCallback callback;

  ZimAnchorDetailActivity_keyuan$BlockCheckCallback$BlockStatusRunnable(ZimAnchorDetailActivity_keyuan$BlockCheckCallback callback,
      JSONObject result) {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public void run() {
    String temp = result.getString("data");

    if (OooO00o_2.OooO00o(temp)) {
      return;
    }

    MutualBeBlackBean obj = JSON.parseObject(temp, MutualBeBlackBean.class);
    // If both flags are set, both toasts show. In either blocked case no call is started.
    if (obj.isRecipientBlockSender() || obj.isSenderBlockRecipient()) {
      if (obj.isRecipientBlockSender()) {
        OooO0O0_2.OooO00o(ZimChatApplication_keyuan.getAppContext(), "对方已将你拉黑");
      }

      if (obj.isSenderBlockRecipient()) {
        OooO0O0_2.OooO00o(ZimChatApplication_keyuan.getAppContext(), "你已将对方拉黑");
      }
    } else {
      this.callback.activity.sendCallEvent(this.callback.videoCall);
    }

  }
}
