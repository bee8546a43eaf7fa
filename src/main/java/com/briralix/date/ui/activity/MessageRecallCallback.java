/*
 * Result callback for an RTM call made by the message screen's recall listener. It logs success,
 * or failure with the error info's text, at info level and changes no state.
 */
package com.briralix.date.ui.activity;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class MessageRecallCallback implements ResultCallback<Void> {
        MessageRecallCallback(ZimMessageActivity_keyuan.MessageRecallListener listener) {
        }

        @Override
        public void onSuccess(final Void aVoid) {
            Log.i("2021年4月15日", "onSuccess: ");
        }

        @Override
        public void onFailure(final ErrorInfo errorInfo) {
            Log.i("2021年4月15日", "onFailure: " + errorInfo.toString());
        }
    }
