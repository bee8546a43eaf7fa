/*
 * Shows a two-column grid of anchors loaded page by page, and runs the checks that lead to a call.
 * Tapping an item's image opens the anchor's detail screen. Tapping its chat button first asks the
 * server whether either side has blocked the other, then queries the anchor's messaging state. A
 * "Y" state goes straight to startCall, which checks the coin balance and requests the online
 * state; any other state sends a push, and the push reply later calls startCall too. The girls
 * list is shared with the adapter, while page and loading track paging across refresh and
 * load-more.
 */
package com.briralix.date.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briralix.date.R;
import com.briralix.date.model.entity.MutualBeBlackBean;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.adapter.ZimVideoListAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.RecyclerViewBugGridLayoutManager;
import com.briralix.date.utils.SpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc:   视频聊天
 */
public class ZimNavVideoFragment extends Fragment implements OnRefreshLoadMoreListener {

    /**
     * Both views are filled by ButterKnife.bind in onCreateView, so they are null before that.
     */
    @BindView(R.id.videoRecycler)
    protected RecyclerView videoRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private ZimVideoListAdapter adapter;
    /**
     * Holds only the most recently loaded page, whose items carry their index within that page.
     */
    private List<ZimGirlBean> pageItems = new ArrayList<>();
    /**
     * This list was handed to the adapter, and the code only clears and appends to it, never
     * reassigns it.
     */
    private List<ZimGirlBean> girls = new ArrayList<>();
    /**
     * 1-based page number sent to the server. Refresh resets it to 1, and load-more raises it
     * before the request.
     */
    private int page = 1;
    /**
     * Set when a page request starts and cleared when its reply or failure arrives; exposed
     * through isLoading.
     */
    private boolean loading = false;

    public ZimNavVideoFragment() {
    }

    public static ZimNavVideoFragment newInstance() {
        ZimNavVideoFragment fragment = new ZimNavVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_video_keyuan, container,
                false);
        // Binding must come before initView, which uses both bound views, and before loadPage
        // fills the adapter.
        ButterKnife.bind(this, view);
        initView();
        // page is still 1 here, so this is a replace rather than an append.
        loadPage(false);
        return view;
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        // Any exception during setup is caught and printed, and the steps after the failing one do
        // not run.
        try {
            // 刷新与加载更多监听
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            // With auto load-more off, the next page is requested only when the user pulls up,
            // through onLoadMore.
            refreshLayout.setEnableAutoLoadMore(false);

            // The span count of 2 gives two columns.
            RecyclerViewBugGridLayoutManager manager =
                    new RecyclerViewBugGridLayoutManager(getContext(), 2);
            videoRecycler.setLayoutManager(manager);
            adapter = new ZimVideoListAdapter(girls, getActivity());
            videoRecycler.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                             final int position) {

                    switch (view.getId()) {
                        case R.id.iv_url:
                            Intent intent =
                                    new Intent(getActivity(), ZimAnchorDetailActivity_keyuan
                                            .class);
                            // position indexes girls, the same list the adapter shows.
                            intent.putExtra("userid", "" + girls.get(position).getUserid());
                            intent.putExtra("anchorType", girls.get(position).getAnchorType());
                            intent.putExtra("photoUrl", girls.get(position).getPhotoUrl());
                            // Only the first 30 entries of the combined list show distance:
                            // position 29 passes true, position 30 passes false.
                            intent.putExtra("isShowDistance", position < 30);
                            startActivity(intent);
                            break;
                        case R.id.ll_queryApp://开启聊天
                            //  请求是否拉黑
                            // 没有拉黑  查询主播rtm状态
                            // 已经拉黑 提示
                            final HashMap<String, String> params = new HashMap<>();
                            // Held in a final local so the nested callbacks keep the tapped anchor
                            // even if girls changes before the replies arrive.
                            final ZimGirlBean girl = girls.get(position);
                            params.put("recipientId", "" + girl.getUserid());
                            params.put("senderId", ChatUtils.getUserId(ZimChatApplication_keyuan.getInstance()));

                            HttpClient.getInstance().post("https://chat.example/chatserver//api/consumeV2/getIsMutualBeBlackened",
                                    params, new HttpCallback() {
                                        @Override
                                        public void onFailure(String msg) {
                                            Log.e("exception", msg);
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            Log.e("ZimMessageActivity", "res : " + response);
                                            JSONObject object = JSON.parseObject(response);
                                            // Only code 0 is acted on; any other code is dropped
                                            // without feedback.
                                            final int code = object.getInteger("code");
                                            if (code == 0) {
                                                // If the fragment has lost its activity by the time
                                                // the reply arrives, there is nothing to post to and
                                                // the result is dropped.
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String data = object.getString("data");
                                                        // A reply with empty data does nothing: no toast and
                                                        // no call.
                                                        if (StringUtils.isEmpty(data)) {
                                                            return;
                                                        }
                                                        MutualBeBlackBean mutualBeBlackBean =
                                                                JSON.parseObject(data,
                                                                        MutualBeBlackBean.class);
                                                        // Either flag stops the call. When both are set,
                                                        // both toasts are shown.
                                                        if (mutualBeBlackBean.isRecipientBlockSender() || mutualBeBlackBean.isSenderBlockRecipient()) {
                                                            if (mutualBeBlackBean.isRecipientBlockSender()) {
                                                                ToastUtils.show(ZimChatApplication_keyuan.getInstance(),
                                                                        "对方已将你拉黑");
                                                            }
                                                            if (mutualBeBlackBean.isSenderBlockRecipient()) {
                                                                ToastUtils.show(ZimChatApplication_keyuan.getInstance(),
                                                                        "你已将对方拉黑");
                                                            }
                                                        } else {

                                                            // Neither side blocks the other, so the next step is
                                                            // the anchor's messaging state.
                                                            queryRtmState(girl.getUserid(),
                                                                    girl.getPhotoUrl(),
                                                                    girl.getName());
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开电话接口
     */
    final void startCall(Boolean isVideo, long userId, String photoUrl, String name) {
        // The cached coin balance defaults to 0, and the threshold depends on the call kind. With
        // 450 coins, a video call stops at the 500 check with a toast, while a voice call passes
        // the 300 check and continues.
        int coin = SpUtils.getInt(getContext(), "coin", 0);
        String friendId = userId + "";
        String myId = SpUtils.getString(getContext(), "userid", "");
        String myName = SpUtils.getString(getContext(), "userName", "");
        String myPhoto = SpUtils.getString(getContext(), "photoUrl", "");
        ZimEventBean msg = new ZimEventBean();
        msg.setSenderid(myId);
        msg.setSenderName(myName);
        msg.setSenderPhoto(myPhoto);
        if (isVideo) {
            msg.setType("视频");
            if (coin < 500) {
                Toast.makeText(ZimChatApplication_keyuan.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            msg.setType("语音");
            if (coin < 300) {
                Toast.makeText(ZimChatApplication_keyuan.getInstance(), "您的余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // With the content empty and the friend id set next, the event passed to queryOnlineState
        // is complete. No call screen is opened in this method itself.
        msg.setContent("");
        // The friend id is the decimal text of userId, the same string later given to the
        // online-state callback.
        msg.setFriendid(friendId);

        /**
         * 打开电话获取主播状态
         */
        queryOnlineState(userId, msg, isVideo, String.valueOf(userId), name, photoUrl);
    }


    /**
     * 向对端发送信息
     */
    private void pushMessage(String peerId, ZimEventBean msgBean) {
        // Sender name, photo and content come from the caller's cached preferences, not from
        // msgBean; only the sender id and type are taken from the bean. Content is the cached
        // address, or empty if none is stored.
        final HashMap<String, String> params = new HashMap<>();
        params.put("anchorId", peerId);
        params.put("senderName", SpUtils.getString(getActivity(), "userName", ""));
        params.put("senderid", msgBean.getSenderid());//userid
        params.put("senderPhoto", SpUtils.getString(getActivity(), "photoUrl", ""));
        params.put("content", SpUtils.getString(getActivity(), "address",
                ""));
        params.put("type", msgBean.getType());

        // The bean goes to PushCallback so a successful push can start the call with the bean's
        // friend id, sender photo and sender name.
        HttpClient.getInstance().post("https://chat.example/chatserver//api/msg/push", params,
                new PushCallback(this, msgBean));
    }

    private void queryOnlineState(long anchorId, ZimEventBean msg, Boolean isVideo, String friendId,
                                  String name, String photoUrl) {
        // Only the anchor id is sent. The call kind, peer details and prepared event travel in the
        // callback for use when the reply comes back.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "" + anchorId);
        HttpClient.getInstance().post("https://chat.example/chatserver//api/anchor/online/state", params,
                new VideoOnlineStateCallback(this, isVideo, name, friendId, photoUrl, msg));
    }

    /**
     * 查询主播rtm状态
     */
    private void queryRtmState(final long userid, final String photoUrl, final String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "" + userid);
        HttpClient.getInstance().post("https://chat.example/chatserver//api/anchor/rtm/state", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Log.d("VideoFragment", "res : " + res);
                // Empty or malformed replies are ignored, so a failed check shows nothing to the
                // user.
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    JSONObject object = JSON.parseObject(res);
                    int code = object.getInteger("code");
                    // rtmState is read from the top level of the reply, not from a data field.
                    final String rtmState = object.getString("rtmState");
                    if (code == 0) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            // A "Y" state skips the push and calls startCall directly as a video
                            // call.
                            if (rtmState != null
                                    && rtmState.equals("Y")) {
                                startCall(true, userid, photoUrl, name);
                            } else {
                                // Otherwise a video event is pushed to the anchor. Its sender id
                                // is the caller's, but its sender name and photo are the anchor's,
                                // and StartCallRunnable later passes these to startCall as the
                                // peer's photo and name.
                                ZimEventBean msg = new ZimEventBean();
                                msg.setSenderid(SpUtils.getString(getActivity(), "userid", ""));
                                msg.setSenderName(name);
                                msg.setSenderPhoto(photoUrl);
                                msg.setType("视频");
                                msg.setContent("");
                                msg.setFriendid(String.valueOf(userid));
                                pushMessage(userid + "", msg);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("exception", msg);
            }
        });
    }

    // 加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: from page 2 this requests page 3 and appends it. If that request fails, the
        // failure handler steps page back to 2.
        page++;
        loadPage(true);
        // The load-more indicator is closed at once, without waiting for the request's reply.
        refreshLayout.finishLoadMore();
    }

    // 刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to the first page; loadPage(false) clears both lists before adding the reply.
        page = 1;
        loadPage(false);
        refreshLayout.finishRefresh();
    }

    public void loadPage(final boolean isLoad) {
        Log.e("getdata", "getData: ");
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("userid", SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userid", ""));
        HttpClient.getInstance().post("https://chat.example/chatserver//api/anchor/video/list", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                loading = false;
                if (res != null && res.length() > 0 && JsonUtils.isValidJson(res)) {
                    try {
                        JSONObject object = JSON.parseObject(res);
                        // data must be a JSON array of anchors. A missing data field or an empty
                        // array leaves the list unchanged, even on refresh.
                        if (object.getString("data") != null) {
                            List<ZimGirlBean> dataList = JSON.parseArray(object.getString("data"),
                                    ZimGirlBean.class);
                            if (dataList.size() > 0) {
                                getActivity().runOnUiThread(() -> {
                                    if (!isLoad) {
                                        // Clearing happens here on the UI thread, next to the
                                        // addAll, rather than when the request starts.
                                        pageItems.clear();
                                        girls.clear();
                                    }
                                    // The data text is parsed again into a new list, which
                                    // replaces pageItems rather than filling it.
                                    pageItems = JSON.parseArray(object.getString("data"),
                                            ZimGirlBean.class);
                                    // Positions are 0-based and restart with each page: a second
                                    // page of 10 items gets 0 to 9 again, not 10 to 19.
                                    for (int i = 0; i < pageItems.size(); i++) {
                                        pageItems.get(i).setPosition(i);
                                    }
                                    girls.addAll(pageItems);
                                    // The adapter is told only that the data changed, so the whole
                                    // grid is redrawn.
                                    adapter.notifyDataSetChanged();
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                loading = false;
                // Only load-more failures roll page back, so the next pull asks for the same page
                // again. A failed refresh leaves page at 1.
                if (isLoad) {
                    page--;
                }
                Log.e("exception", msg);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }
}
