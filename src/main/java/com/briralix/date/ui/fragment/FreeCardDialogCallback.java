package com.briralix.date.ui.fragment;

import com.briralix.date.utils.ChatUtils;

/**
 * After a free chat card is used, refreshes the card tip of the home tab on the UI thread.
 */
class FreeCardDialogCallback implements ChatUtils.OnUseSuccessListener {
    final ZimNavHomeFragment fragment;

    FreeCardDialogCallback(ZimNavHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUseSuccess() {
        if (fragment.hostActivity != null) {
            fragment.hostActivity.runOnUiThread(fragment::updateFreeCardTip);
        }
    }
}
