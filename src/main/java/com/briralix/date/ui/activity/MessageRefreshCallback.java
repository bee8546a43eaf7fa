/*
 * Adapts the ChatUtils success listener to the message screen: when the use succeeds, the activity
 * refreshes its conversation. Only success is handled here.
 */
package com.briralix.date.ui.activity;

import com.briralix.date.utils.ChatUtils;

class MessageRefreshCallback implements ChatUtils.OnUseSuccessListener {
        final ZimMessageActivity_keyuan activity;
        MessageRefreshCallback(ZimMessageActivity_keyuan activity) { this.activity = activity; }
        @Override
        public void onUseSuccess() {
            activity.refreshConversation();
        }
    }
