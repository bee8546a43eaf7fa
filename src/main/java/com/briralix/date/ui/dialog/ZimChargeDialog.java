/*
 * Shows a title-less dialog whose charge_go button starts ZimCoinActivity_keyuan from the host
 * activity and then closes the dialog.
 */
package com.briralix.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Window;

import com.briralix.date.R;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;

/**
 * 余额不足弹窗: a tip and a button that opens the coin screen.
 */
public class ZimChargeDialog extends Dialog {

    public ZimChargeDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_charge_keyuan);
        // The Intent starts from the host activity, not the dialog's context, and the dialog is
        // dismissed after the launch call.
        findViewById(R.id.charge_go).setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, ZimCoinActivity_keyuan.class));
            dismiss();
        });
    }
}
