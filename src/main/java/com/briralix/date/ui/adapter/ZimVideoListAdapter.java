/*
 * Binds ZimGirlBean items into item_video_list_keyuan rows through BaseQuickAdapter, loading the
 * photo with the activity as context and setting the name. Taps on the photo and the ll_queryApp
 * view go to the host's child click listener.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;

import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 视频聊天列表: photo (opens the anchor), name and the video chat button.
 */
public class ZimVideoListAdapter extends BaseQuickAdapter<ZimGirlBean, BaseViewHolder> {

    private final Activity activity;

    public ZimVideoListAdapter(List<ZimGirlBean> data, Activity activity) {
        super(R.layout.item_video_list_keyuan, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimGirlBean item) {
        ImageLoader.load(activity, item.getPhotoUrl(), helper.getView(R.id.iv_url));
        helper.setText(R.id.tv_name, item.getName());
        // Both ids are child-click targets; the host tells them apart by view id and gets the row
        // position.
        helper.addOnClickListener(R.id.iv_url, R.id.ll_queryApp);
    }
}
