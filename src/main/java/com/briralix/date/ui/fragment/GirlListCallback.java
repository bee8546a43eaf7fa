/*
 * Receives one page of the anchor list requested by loadAnchorList and carries append through to
 * GirlListRunnable. A non-empty data array is parsed on the callback thread and posted to the
 * fragment's handler. An empty or missing array leaves girlList unchanged.
 */
package com.briralix.date.ui.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;

import java.util.List;

class GirlListCallback implements HttpCallback {
    final ZimNavHomeFragment fragment;
    final boolean append;

    GirlListCallback(ZimNavHomeFragment zimNavHomeFragment, boolean append) {
        this.fragment = zimNavHomeFragment;
        this.append = append;
    }

    @Override
    public void onError(String error) {
        Log.e("exception", error);
        // Both errors and successes post GirlListDoneRunnable through hostActivity, so it runs
        // once per request whatever the outcome.
        fragment.hostActivity.runOnUiThread(new GirlListDoneRunnable(this));
    }

    @Override
    public void onSuccess(String result) {
        if (result != null && result.length() > 0 && JsonUtils.isValidJson(result)) {
            final JSONObject object = JSON.parseObject(result);
            if (object.getString("data") != null) {
                List<ZimGirlBean> dataList = JSON.parseArray(object.getString("data"), ZimGirlBean.class);
                if (dataList.size() > 0) {
                    fragment.handler.post(new GirlListRunnable(this, dataList));
                }
            }
        }
        fragment.hostActivity.runOnUiThread(new GirlListDoneRunnable(this));
    }
}
