/*
 * Loads one anchor's dynamic from the server and shows it in a pull-to-refresh list. loadDynamics
 * posts the anchor and user ids and takes at most one ZimDynamicBean from data.dynamicBean. It
 * then swaps the adapter's list on the UI thread. Success and failure both stop the refresh
 * spinner, but only success replaces the rows.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主播的动态列表，下拉刷新
 */
public class ZimMyDynamicActivity_keyuan extends AppCompatActivity {
    @BindView(R.id.rv_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Adapter data; it is replaced as a whole on the UI thread after each successful load.
     */
    final List<ZimDynamicBean> dynamics = new ArrayList<>();
    final DynamicAdapter adapter = new DynamicAdapter();
    String anchorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic_keyuan);
        ButterKnife.bind(this);
        anchorId = getIntent().getStringExtra("anchorId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh reruns the same request as the first load.
        refreshLayout.setOnRefreshListener(this::loadDynamics);
        loadDynamics();
    }

    void loadDynamics() {
        HashMap<String, String> params = new HashMap<>();
        // anchorId comes from the "anchorId" extra and is null if the launcher left it out.
        params.put("anchorid", anchorId);
        params.put("userid", ChatUtils.getUserId(this));
        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/anchor/detail", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<ZimDynamicBean> list = new ArrayList<>();
                // A null or non-JSON response leaves the list empty, so the screen clears instead
                // of keeping the old rows.
                if (result != null && JsonUtils.isJson(result)) {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    // At most one dynamic per load: a missing data object or dynamicBean yields an
                    // empty list.
                    ZimDynamicBean bean = data == null ? null : data.getObject("dynamicBean", ZimDynamicBean.class);
                    if (bean != null) list.add(bean);
                }
                // The new list is built first and then swapped in on the UI thread in a single
                // step.
                runOnUiThread(() -> {
                    dynamics.clear();
                    dynamics.addAll(list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onFailure(String error) {
                // On failure the old rows stay; only the spinner stops.
                runOnUiThread(() -> refreshLayout.setRefreshing(false));
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * One text row per dynamic: its topic, then its content.
     */
    class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform simple_list_item_1 layout has a TextView as its root, which
            // onBindViewHolder casts to.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ZimDynamicBean bean = dynamics.get(position);
            // An empty topic and a null content both become "", and the two parts join with no
            // separator: topic "Travel" and content "today" show as "Traveltoday".
            String topic = TextUtils.isEmpty(bean.getTopicName()) ? "" : bean.getTopicName();
            ((TextView) holder.itemView).setText(topic + (bean.getContent() == null ? "" : bean.getContent()));
        }

        @Override
        public int getItemCount() {
            return dynamics.size();
        }
    }
}
