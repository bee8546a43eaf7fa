/*
 * Handles the HTTP reply to a block-status check that runs before a chat message is sent. On
 * error, the failure is logged and a send-failed toast is shown. On success, the JSON body is
 * parsed and, if code is 0, its data is checked on the UI thread. activity.sendMessage runs only
 * when neither side has blocked the other.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.MutualBeBlackBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.HttpCallback;

class MessageBlacklistCallback implements HttpCallback {
        final ZimMessageActivity_keyuan activity;
        MessageBlacklistCallback(ZimMessageActivity_keyuan activity) { this.activity = activity; }
        @Override
        public void onError(String msg) {
            Log.e("exception",msg);
            activity.showToast("消息发送失败");
        }

        @Override
        public void onSuccess(String res) {
            Log.e("ZimMessageActivity","res : " +res);
            final JSONObject json = JSON.parseObject(res);
            // Any code other than 0 ends quietly, with no toast and no send.
            if(json.getInteger("code") == 0) {
                // Parsing the bean, showing the toasts and sending all run through runOnUiThread,
                // so they happen on the main thread whatever thread delivered the reply.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String data = json.getString("data");
                        // Empty or missing data also ends without sending.
                        if (StringUtils.isEmpty(data))
                            return;
                        MutualBeBlackBean bean = JSON.parseObject(data, MutualBeBlackBean.class);
//                        拉黑处理
                        if (bean.isSenderBlockRecipient() || bean.isRecipientBlockSender()) {
                            // When both flags are true, both toasts appear, the recipient-blocked
                            // one first.
                            if (bean.isRecipientBlockSender())
                                ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "对方已将你拉黑");
                            if (bean.isSenderBlockRecipient())
                                ToastUtils.show(ZimChatApplication_keyuan.getInstance(), "你已将对方拉黑");
                        } else {
                            activity.sendMessage();
                        }
                    }
                });
            }
        }
    }
