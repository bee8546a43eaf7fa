/*
 * Runs on the UI thread after a code-0 block check. If either side has blocked the other it shows
 * the matching toast, one per direction, and no call starts; otherwise it starts a call with the
 * carried video flag.
 */
package com.briralix.date.ui.activity;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.entity.MutualBeBlackBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

class BlockSendTask implements Runnable {
    private final BlockSendCallback callback;
    private final JSONObject response;

    BlockSendTask(BlockSendCallback callback, JSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        String data = response.getString("data");
        // Empty data ends the check with neither a toast nor a call.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        MutualBeBlackBean mutualBeBlackBean = JSON.parseObject(data, MutualBeBlackBean.class);

        // Both directions are tested separately, so a mutual block shows two toasts.
        if (mutualBeBlackBean.isRecipientBlockSender() || mutualBeBlackBean.isSenderBlockRecipient()) {
            //任一方拉黑了对方
            if (mutualBeBlackBean.isRecipientBlockSender()) {
                ToastUtils.show(ZimChatApplication_keyuan.getContext(),"对方已将你拉黑");
            }
            if (mutualBeBlackBean.isSenderBlockRecipient()) {
                ToastUtils.show(ZimChatApplication_keyuan.getContext(),"你已将对方拉黑");
            }
        } else {
            callback.activity.startCall(callback.isVideo);
        }
    }
}
