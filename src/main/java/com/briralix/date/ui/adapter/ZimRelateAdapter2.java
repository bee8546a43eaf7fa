/*
 * Shows a list of ZimCommonBean as rows of photo and nickname. The list starts empty and is
 * replaced through setData; the adapter does not notify itself, so callers must trigger a refresh
 * after setting data.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.R;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注 / 粉丝 / 被喜欢 / 谁看过我 列表: a row per person with photo and nickname.
 */
public class ZimRelateAdapter2 extends RecyclerView.Adapter<ZimRelateAdapter2.ViewHolder> {

    private final Context context;
    /**
     * Starts as an empty list so getItemCount and binding work before any setData call.
     */
    private List<ZimCommonBean> list = new ArrayList<>();

    public ZimRelateAdapter2(Context context, String type) {
        this.context = context;
    }

    /**
     * Null becomes a fresh empty list, which keeps list non-null for getItemCount. The list is not
     * copied, and the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<ZimCommonBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's; the parent is still
        // passed so layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_relate_keyuan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZimCommonBean bean = list.get(position);
        ImageLoader.load(context, bean.getPhoto(), holder.photo);
        holder.name.setText(bean.getNickName());
    }

    @Override
    public int getItemCount() {
        // No null check is needed because setData never stores null.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
