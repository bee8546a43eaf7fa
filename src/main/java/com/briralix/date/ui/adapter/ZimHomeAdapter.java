/*
 * Binds anchor cards for the home RecyclerView from a list of ZimGirlBean. Each bind loads the
 * photo, colours the online text, shows distance only when allowed, and marks the hi button as
 * already sent from the bean or a stored preference. Button taps are passed out by adapter
 * position through two listener interfaces the host sets. The setters for VIP and location only
 * change fields, so the host must notify the adapter for the cards to redraw.
 */
package com.briralix.date.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.R;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SpUtils;

import java.util.List;

/**
 * 首页主播卡片: photo, name, online state, distance, and the call, message and hi buttons.
 */
public class ZimHomeAdapter extends RecyclerView.Adapter<ZimHomeAdapter.ViewHolder> {

    /** The call button of a card. */
    public interface OnItemClickListener {
        void onCallClick(int position);
    }

    /** The message and hi buttons of a card. */
    public interface OnItemChildClickListener {
        void onMessageClick(int position);

        void onHiClick(int position);
    }

    /**
     * Kept by reference, so the owner may change it but must then notify the adapter.
     */
    private final List<ZimGirlBean> list;
    private final Activity activity;
    private boolean isVip;
    /**
     * Read on every bind; changing it via setLocationEnabled shows only on cards bound afterwards.
     */
    private boolean locationEnabled;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public ZimHomeAdapter(ZimNavHomeFragment fragment, boolean isVip, List<ZimGirlBean> list, boolean locationEnabled, Activity activity) {
        this.isVip = isVip;
        this.list = list;
        this.locationEnabled = locationEnabled;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        // No notify here; call notifyDataSetChanged after this for visible cards to update.
        this.locationEnabled = locationEnabled;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_anchor_keyuan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ZimGirlBean bean = list.get(position);
        ImageLoader.load(activity, bean.getPhotoUrl(), holder.photo);
        holder.name.setText(bean.getName());
        holder.online.setText(bean.getOnlineState());
        // Only an exact "在线" counts as online; any other value, null included, gets the offline
        // colour.
        boolean online = "在线".equals(bean.getOnlineState());
        holder.online.setTextColor(ContextCompat.getColor(activity, online ? R.color.adapters_online : R.color.adapters_offline));

        //距离只在定位可用且随机展示K米的主播上显示
        if (locationEnabled && bean.isRandomShowKm()) {
            holder.distance.setVisibility(View.VISIBLE);
            // The float distance is formatted by the adapters_distance_km string resource.
            holder.distance.setText(activity.getString(R.string.adapters_distance_km, bean.getDistance()));
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        // A card counts as greeted if the bean's click flag is set or the preference "hi_" plus
        // userid is true; for userid 42 the key is "hi_42", default false.
        boolean greeted = bean.isClick() || SpUtils.getBoolean(activity, "hi_" + bean.getUserid(), false);
        // Text and background both follow greeted, so a recycled holder never keeps the other
        // card's state.
        holder.hi.setText(greeted ? R.string.adapters_hi_done : R.string.adapters_hi);
        holder.hi.setBackgroundResource(greeted ? R.color.adapters_done : R.color.adapters_hi);

        // Clicks report getAdapterPosition at tap time, not the bound position, so rows moved
        // since binding still report correctly; NO_POSITION, meaning a removed or not yet laid out
        // row, is ignored. A missing listener also makes the tap do nothing.
        holder.call.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onCallClick(holder.getAdapterPosition());
            }
        });
        holder.message.setOnClickListener(v -> {
            if (onItemChildClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemChildClickListener.onMessageClick(holder.getAdapterPosition());
            }
        });
        holder.hi.setOnClickListener(v -> {
            if (onItemChildClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemChildClickListener.onHiClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the seven views once per inflated card so binds reuse them; the layout must contain
     * every id or the fields are null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;
        final TextView online;
        final TextView distance;
        final TextView call;
        final TextView message;
        final TextView hi;

        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            name = itemView.findViewById(R.id.tv_name);
            online = itemView.findViewById(R.id.tv_online);
            distance = itemView.findViewById(R.id.tv_distance);
            call = itemView.findViewById(R.id.btn_call);
            message = itemView.findViewById(R.id.btn_message);
            hi = itemView.findViewById(R.id.btn_hi);
        }
    }
}
