/*
 * Shows a title-less dialog with a tips text and confirm and cancel buttons. Confirm first runs
 * the callback set by setPayConfirmCallback, if any, then closes the dialog; cancel only closes
 * it.
 */
package com.briralix.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.briralix.date.R;
import com.briralix.date.utils.PayActions;

/**
 * 充值确认弹窗: the charge tips, a confirm button that hands on to the confirm callback, and a
 * cancel button.
 */
public class PayDialog extends Dialog {

    private final TextView tipsView;
    private PayActions.PayConfirmCallback payConfirmCallback;

    public PayDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, since window features can't be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_keyuan);
        tipsView = findViewById(R.id.pay_tips);
        // The callback runs before dismiss; if none was set, confirm just closes the dialog.
        findViewById(R.id.pay_confirm).setOnClickListener(v -> {
            if (payConfirmCallback != null) {
                payConfirmCallback.onConfirm();
            }
            dismiss();
        });
        findViewById(R.id.pay_cancel).setOnClickListener(v -> dismiss());
    }

    public void setPayConfirmCallback(PayActions.PayConfirmCallback callback) {
        this.payConfirmCallback = callback;
    }

    public void setTips(String tips) {
        // Can be called before or after show, since tipsView is resolved in the constructor.
        tipsView.setText(tips);
    }
}
