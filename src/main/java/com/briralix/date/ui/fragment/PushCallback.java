/*
 * Handles the reply to the push sent when the anchor's messaging state is not "Y". On success it
 * starts the call through StartCallRunnable on the UI thread; failures are only logged.
 */
package com.briralix.date.ui.fragment;

import android.util.Log;

import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.utils.HttpCallback;

class PushCallback implements HttpCallback  {
    final ZimNavVideoFragment fragment;
    final ZimEventBean bean;

    PushCallback(ZimNavVideoFragment fragment, ZimEventBean bean ) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onSuccess(String res) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new StartCallRunnable(this));//打开电话
    }

    @Override
    public void onFailure(String msg) {
        Log.e("exception", msg);
    }
}
