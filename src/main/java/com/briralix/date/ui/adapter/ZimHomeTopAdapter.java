/*
 * Binds the home header list of ZimGirlBean into item_home_top_keyuan rows showing a photo loaded
 * through ImageLoader and the name. The list is held by reference, so changes to it appear only
 * after the owner notifies the adapter.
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
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.ImageLoader;

import java.util.List;

/**
 * 首页头部列表: a small photo and the name of each anchor.
 */
public class ZimHomeTopAdapter extends RecyclerView.Adapter<ZimHomeTopAdapter.ViewHolder> {

    /**
     * Same list the caller passed in; no copy is made, so removals must be followed by a notify
     * call.
     */
    private final List<ZimGirlBean> list;
    private final Context context;

    public ZimHomeTopAdapter(List<ZimGirlBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_top_keyuan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position comes from RecyclerView and is below getItemCount, so it indexes the list
        // safely.
        ZimGirlBean bean = list.get(position);
        ImageLoader.load(context, bean.getPhotoUrl(), holder.photo);
        holder.name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty header instead of a crash.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the photo and name views found once per inflated row.
     */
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
