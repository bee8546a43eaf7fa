/*
 * Shows a title-less dialog from dialog_chat_keyuan that closes when chat_close is tapped.
 */
package com.briralix.date.ui.dialog.chat;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.briralix.date.R;

/**
 * 防诈骗提示弹窗: the notice and a close button.
 */
public class ChatDialog extends Dialog {

    public ChatDialog(Activity activity) {
        super(activity);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_keyuan);
        findViewById(R.id.chat_close).setOnClickListener(v -> dismiss());
    }
}
