/*
 * Fills each row of item_chat_people_keyuan from a ZimChatPeopleEntity through BaseQuickAdapter's
 * convert. The entity's btnClick flag picks both the button text and its colour. Taps on the
 * button, the row and the photo go to whatever child click listener the host sets on the adapter.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;

import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 约会列表: photo, name, content, time, address and the 应约 button ("已应约" once answered).
 */
public class ZimChatPeopleFragmentAdapter extends BaseQuickAdapter<ZimChatPeopleEntity, BaseViewHolder> {

    public ZimChatPeopleFragmentAdapter(List<ZimChatPeopleEntity> data) {
        super(R.layout.item_chat_people_keyuan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZimChatPeopleEntity item) {
        Context context = helper.itemView.getContext();
        ImageLoader.load(context, item.getPhoto(), helper.getView(R.id.ivHeadPhoto));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_address, item.getAddress());
        // btnClick true shows adapters_date_answered on adapters_done; false shows
        // adapters_date_answer on adapters_hi. Both are set on every bind so recycled rows lose
        // the old state.
        helper.setText(R.id.btnMyCommissioned, context.getString(item.isBtnClick() ? R.string.adapters_date_answered : R.string.adapters_date_answer));
        helper.getView(R.id.btnMyCommissioned).setBackgroundResource(item.isBtnClick() ? R.color.adapters_done : R.color.adapters_hi);
        // Registers these three views as child-click targets, so the host's item-child listener
        // receives them with the row position.
        helper.addOnClickListener(R.id.btnMyCommissioned, R.id.llayout, R.id.ivHeadPhoto);
    }
}
