/*
 * Acts on a block-check reply on the UI thread. When a text was being sent, it warns if either
 * side has blocked the other; otherwise it passes inputField to checkAndSendText. If isSend is
 * false, nothing is done.
 */
package com.briralix.date.ui.activity;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.MutualBeBlackBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

class BlockCheckTask implements Runnable {
    private final BlockCheckCallback callback;
    private final JSONObject response;

    BlockCheckTask(BlockCheckCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        String data = response.getString("data");
        // Empty data stops here with no toast and no send.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        MutualBeBlackBean mutualBeBlackBean = JSON.parseObject(data, MutualBeBlackBean.class);
        if (callback.isSend) {
            // Both toasts show when each side has blocked the other, and the text is not sent.
            if (mutualBeBlackBean.isSenderBlockRecipient() || mutualBeBlackBean.isRecipientBlockSender()) {
                //任一方拉黑了对方
                if (mutualBeBlackBean.isRecipientBlockSender()) {
                    ToastUtils.show(ZimChatApplication_keyuan.getContext(),"对方已将你拉黑");
                }
                if (mutualBeBlackBean.isSenderBlockRecipient()) {
                    ToastUtils.show(ZimChatApplication_keyuan.getContext(),"你已将对方拉黑");
                }
                return;
            }
            // With no input field nothing is sent.
            if (callback.inputField == null) {
                return;
            }
            callback.activity.checkAndSendText(callback.inputField);
        }
    }
}
