/*
 * Shows one of four user lists, chosen by the "type" extra: 关注, 粉丝, 被喜欢 or 谁看过我. onCreate binds
 * the views, then setupView sets the matching title, starts loadList for that endpoint and
 * attaches a ZimRelateAdapter2 built with the same type. loadList posts the stored userid and
 * parses a data array into items. It hands items to the adapter on the UI thread, which refreshes
 * the whole list.
 */
package com.briralix.date.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.ui.adapter.ZimRelateAdapter2;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用列表页面
 */
public class ZimCommonActivity2_keyuan extends AppCompatActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    /**
     * Replaced as a whole by each successful response rather than appended to.
     */
    private List<ZimCommonBean> items = new ArrayList<>();
    private ZimRelateAdapter2 adapter;

    /**
     * url is appended to the server base. onError is empty, so a failed request leaves whatever
     * the adapter already shows.
     */
    private void loadList(String url){
        String userid = SpUtils.getString(getApplicationContext(),"userid","");
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        HttpClient.getInstance().post("https://api.example/chatserver/"+url, params, new HttpCallback() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String result) {

                // Each of these checks returns silently, so a bad or empty response leaves the
                // list unchanged.
                if (result == null || result.length() == 0) return;
                if (!JsonUtils.isValidJson(result)) return;

                JSONObject jsonData = JSON.parseObject(result);
                int code = jsonData.getInteger("code");
                String data = jsonData.getString("data");
                // A non-zero code or missing data is treated as failure, even when the other field
                // is present.
                if (data == null || code != 0) return;

                // JSON.parseArray builds a new list from the data array, for example two objects
                // giving a two-item list.
                items = JSON.parseArray(data, ZimCommonBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The full dataset is reset on each call, so every row rebinds.
                        adapter.setData(items);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    //这里需要根据不同的条件去访问不同的API接口
//    根据进来的数据的不同选择不同的API接口那里请求数据
    public void setupView() {
        // A type that matches none of the four values leaves the layout title, sends no request
        // and shows an empty list.
        String type = getIntent().getExtras().getString("type");
        if ("关注".equals(type)) {
            mTitle.setText("我关注的人");
            loadList("/api/attention/list");
        }

        if ("粉丝".equals(type)) {
            mTitle.setText("我的粉丝");
            loadList("/api/fans/list");
        }

        if ("被喜欢".equals(type)) {
            mTitle.setText("被喜欢");
            loadList("/api/beliked/list");
        }

        if ("谁看过我".equals(type)) {
            mTitle.setText("谁看过我");
            loadList("/api/lookme/list");
        }

        recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(this));
        // The adapter also gets the type, so it can render rows for the list in use.
        adapter = new ZimRelateAdapter2(this, type);
        recyclerView.setAdapter(adapter);
        // Turns off the over-scroll glow at the list edges.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @OnClick({R.id.back})
    public void onClick(View view){
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * FLAG_SECURE is applied when ChatUtils.secureWindow is on, keeping the screen out of
     * screenshots. ButterKnife must bind before setupView, which writes to mTitle and
     * recyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ChatUtils.secureWindow)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_relate_keyuan);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ButterKnife.bind(this);
        setupView();
    }
}
