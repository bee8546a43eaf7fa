/*
 * Result callback for an RTM call made by the home listener. The constructor keeps nothing, and
 * success and failure both return without any action.
 */
package com.briralix.date.ui.activity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class HomeMessageCallback implements ResultCallback<Void> {
        HomeMessageCallback(ZimHomeActivity_keyuan.RtmListener listener) {
        }

        @Override
        public void onSuccess(final Void aVoid) {

        }

        @Override
        public void onFailure(final ErrorInfo errorInfo) {
        }
    }
