/*
 * Holds the response handler for the charge-warning request started when a coin package is tapped.
 * It keeps the activity and the payment Intent it was built with. A response whose code is 0 has
 * its data parsed into a ChargeTipsBean, which is handed to a ChargeTipsRunnable on the UI thread.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.model.ChargeTipsBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

class ChargeWarningCallback implements HttpCallback {

    /**
     * Package-private and final, so other classes in this package can read the activity and Intent
     * after construction.
     */
    final ZimCoinActivity_keyuan activity;
    final Intent intent;


    ChargeWarningCallback(ZimCoinActivity_keyuan activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onError(String message) {
        Log.e("exception", message);
    }

    @Override
    public void onSuccess(String result) {
        // Any parse failure, including a missing code that would unbox as null, ends in the catch
        // below and shows nothing.
        try {
            if (result != null && result.length() > 0) {
                if (JsonUtils.isValidJson(result)) {
                    Log.d("charge","http request error");
                    JSONObject jsonData = JSON.parseObject(result);
                    int code = jsonData.getInteger("code");
                    // A non-zero code means the server declined to give tips, so nothing is shown.
                    if (code != 0) return;
                    ChargeTipsBean bean = JSON.parseObject(jsonData.getString("data"), ChargeTipsBean.class);
                    // The runnable receives this callback rather than the two fields, so it
                    // reaches the activity and Intent through it.
                    activity.runOnUiThread(new ChargeTipsRunnable(this, bean));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
