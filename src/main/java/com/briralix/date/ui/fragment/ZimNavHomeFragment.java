/*
 * Drives the home tab, which lists anchors in a three-column grid with a horizontal top strip, and
 * starts chats, greetings and calls from it. Paged anchor lists arrive through HttpClient
 * callbacks and are applied on the main thread to girlList and topList. randomShowKmMap keeps each
 * anchor's km-display flag stable across pages and refreshes. A call tap passes balance and
 * location checks, then either uses an already bound real anchor id (checkRtmState) or looks one
 * up and binds it (fetchRealAnchor). Every path ends in startCallWithUser, then checkOnlineState,
 * OnlineStateCallback and CallStartRunnable. EventBus registration spans onCreate to onDestroy,
 * and the pay receiver spans onCreateView to onDestroyView.
 */
package com.briralix.date.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briralix.date.R;
import com.briralix.date.config.ChatFlags;
import com.briralix.date.config.OnlineMessageText;
import com.briralix.date.config.RecyclerViewBugLayoutManager;
import com.briralix.date.event.bus.ChatRefreshEvent;
import com.briralix.date.event.bus.RobotStartEvent;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.ZimBoyRegisterActivity_keyuan;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.adapter.ZimHomeAdapter;
import com.briralix.date.ui.adapter.ZimHomeTopAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.ui.entity.message.ZimSocketPayload;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.ui.weight.WebSocketClient;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.GreetingSender;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.LocationUtils;
import com.briralix.date.utils.NetworkUtils;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.utils.location.LocationChecker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimNavHomeFragment extends Fragment implements OnRefreshLoadMoreListener, ZimHomeAdapter.OnItemClickListener, ZimHomeAdapter.OnItemChildClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.tvFreeCardNum)
    TextView tvFreeCardNum;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Backing list of the grid adapter. Being copy-on-write, each iteration sees a snapshot even
     * if a page is added meanwhile, while every add or clear copies the array.
     */
    List<ZimGirlBean> girlList = new CopyOnWriteArrayList<>();
    /**
     * The 1-based page sent to the list API: onRefresh resets it, onLoadMore increments it, and
     * loadAnchorData sets it back to 1 when a page comes back empty.
     */
    private int pageNumber = 1;
    private ZimHomeTopAdapter topAdapter;
    ZimHomeAdapter homeAdapter;
    private PayReceiver payReceiver;
    /**
     * Set once any non-empty page has been applied. loadAnchorData wraps back to page 1 on an
     * empty page only after this is true, which stops an endless reload when the very first page
     * is empty.
     */
    boolean loadedOnce;

    /**
     * Maps an anchor's userid, as a string, to whether its distance is shown. Entries are never
     * removed, so an anchor keeps the same random choice for the life of the fragment.
     */
    HashMap<String, Boolean> randomShowKmMap = new HashMap<>();
    /**
     * Captured in onAttach so HTTP callbacks can reach runOnUiThread; it is not cleared on detach.
     */
    Activity hostActivity;

    @BindView(R.id.layout_bg)
    RelativeLayout mLayoutBg;
    @BindView(R.id.tv_1)
    TextView mCancelText;
    @BindView(R.id.tv_2)
    TextView mChargeText;
    @BindView(R.id.tiyan)
    LinearLayout tiyan;
    @BindView(R.id.llOpenAddress)
    ConstraintLayout llOpenAddress;
    private boolean isVip;
    /**
     * Holds the last real-anchor binding parsed by RealAnchorCallback. Every bind reply overwrites
     * it, and it becomes null when the reply's data field is missing.
     */
    ZimRealAnchorIdEntity.DataBean anchorData = new ZimRealAnchorIdEntity.DataBean();
    /**
     * Set to the tapped anchor's id by fetchRealAnchor, then replaced with the real anchor's id
     * once a binding is parsed; both bind runnables read it as the call target.
     */
    String virtualAnchorId;   //虚拟主播id
    /**
     * Created along with the fragment. List updates from HTTP callbacks are posted through it, so
     * adapter changes happen on its looper.
     */
    Handler handler = new Handler();

    private void startMyDateService() {
        // Skipped for channels containing sh_. On API 26 and later the service must be started as
        // a foreground service, hence the split.
        if (!ChatFlags.channel.contains("sh_")) {
            Intent intent = new Intent(getActivity(), ZimMyDateService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(intent);
            } else {
                getActivity().startService(intent);
            }
        }
    }

    private void requestLocationPermissions(String[] permissions) {
        // onRequestPermissionsResult checks for request code 1000 to set
        // locationPermissionRequested.
        ActivityCompat.requestPermissions(getActivity(), permissions, 1000);
    }

    /**
     * Requests one page of 20 anchors for the current pageNumber. GirlListCallback carries append,
     * so page 1 replaces girlList and later pages extend it.
     */
    private void loadAnchorList(boolean append) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageNumber + "");
        params.put("pageSize", "20");
        SpUtils.getInt(getActivity(), "sex", 0);
        params.put("channel", "sh_jkma");

        HttpClient.getInstance().request("https://server.example/chatserver//api/voice/anchor/list", params, new GirlListCallback(this, append));
    }

    /**
     * Starts the binding lookup for a virtual anchor, recording it in virtualAnchorId first so the
     * fail path can still call that id. The request is asynchronous: the returned anchorData is
     * the value held before this call, and the new binding is handled in RealAnchorCallback.
     */
    private ZimRealAnchorIdEntity.DataBean fetchRealAnchor(String anchorId, final String name, String photoUrl, final String displayName) {
        virtualAnchorId = anchorId;

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatUtils.getUserId(ZimChatApplication_keyuan.getInstance()));
        params.put("virtualAnchorid", anchorId);
        HttpClient.getInstance().request("https://server.example/chatserver//api/video/real/anchor", params, new RealAnchorCallback(this, anchorId, photoUrl, displayName, name));
        return anchorData;
    }

    String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private boolean locationPermissionRequested;

    /**
     * Both checks request the same pair of permissions under code 1000. The result only sets
     * locationPermissionRequested, and onResume starts location if access has been granted by
     * then.
     */
    private void checkLocationPermissions() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions(locationPermissions);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions(locationPermissions);
        }
    }

    private void hideAddressView() {
        if (llOpenAddress != null) {
            llOpenAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once when NetworkUtils reports state 0. Otherwise it posts an init_default
     * payload for the stored user id and only logs the reply.
     */
    private void sendInitRecord() {
        if (NetworkUtils.getNetworkState(ZimChatApplication_keyuan.getInstance()) == 0) return;
        ZimSocketPayload socketPayload = new ZimSocketPayload();
        socketPayload.setType("init_default");
        String json = JSON.toJSONString(socketPayload);
        HashMap<String, String> params = new HashMap<>();
        String userId = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        params.put("userid", userId);
        params.put("content", json);
        HttpClient.getInstance().request("https://server.example/chatserver//api/msg/push/record/init", params, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("消息", "result : " + result);
            }
        });
    }

    /**
     * Fills the top strip by asking for page 2 with 10 items, independent of pageNumber. Each item
     * is marked pre, and the list is cached as JSON under firstList with the current time under
     * topic_show_time, then shown shuffled. An empty data array stores an empty firstList, so the
     * next loadCachedAnchors requests again.
     */
    private void loadFirstPageAnchors() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", 2 + "");
        map.put("pageSize", "10");
        SpUtils.getInt(getActivity(), "sex", 0);
        map.put("channel", "sh_jkma");
        HttpClient.getInstance().request("https://server.example/chatserver//api/voice/anchor/list", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isValidJson(result)) {
                        final JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject.getString("data") != null) {
                            // Parsing happens inside the posted runnable, so the JSON work and the
                            // topList change both run on the handler's looper.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    List<ZimGirlBean> dataList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                                    if (dataList != null && dataList.size() > 0) {
                                        for (int i = 0; i < dataList.size(); i++) {
                                            dataList.get(i).setPre(true);
                                            SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + dataList.get(i).getUserid(), dataList.get(i).getOnlineState());

                                        }
                                        SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "firstList", JSON.toJSONString(dataList));

                                        ZimBoyRegisterActivity_keyuan.firstListLoaded = true;
                                        long currentTime = new Date().getTime();
                                        SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "topic_show_time", String.valueOf(currentTime));
                                        topList.clear();
                                        Collections.shuffle(dataList);
                                        topList.addAll(dataList);
                                        topAdapter.notifyDataSetChanged();
                                    } else {
                                        SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "firstList", "");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private boolean firstLoad = true;
    /**
     * Items of the horizontal top strip, shared by reference with topAdapter; filled from the
     * cache or from loadFirstPageAnchors.
     */
    private List<ZimGirlBean> topList = new ArrayList<>();

    @SuppressLint("WrongConstant")
    private void initView() {
        Log.e("dev", "初始化--initView: ");
        RecyclerViewBugLayoutManager layoutManager = new RecyclerViewBugLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        topAdapter = new ZimHomeTopAdapter(topList, getContext());
        // rv_top is found through tvTitle's root view instead of being bound, so it must exist in
        // that hierarchy when initView runs.
        RecyclerView topRecyclerView = tvTitle.getRootView().findViewById(R.id.rv_top);
        topRecyclerView.setLayoutManager(layoutManager);
        topRecyclerView.setAdapter(topAdapter);

        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter holds girlList by reference, so later addAll or clear calls need only
        // notifyDataSetChanged. onCreateView sets isVip just before initView runs.
        homeAdapter = new ZimHomeAdapter(this, isVip, girlList, false, getActivity());

        boolean locationAllowed = new LocationChecker().isLocationAllowed(getActivity());
        homeAdapter.setLocationEnabled(locationAllowed);

        homeAdapter.setOnItemClickListener(this);
        homeAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(homeAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");

        //加载头部列表
        loadCachedAnchors();

        //点击体验卡
        tiyan.setOnClickListener(v -> ChatUtils.showUseFreeCardDialog(getActivity(), new FreeCardDialogCallback(this)));
        // The date service starts only when location is already allowed at view creation.
        if (new LocationChecker().isLocationAllowed(getActivity())) {
            startMyDateService();
        }
    }

    /**
     * Uses the cached top list while it is at most 24 whole hours old, counting hours by integer
     * division. A cache written 24h59m ago gives 24, which is not over 24, so the cache is used;
     * 25 hours triggers a new request. A missing timestamp defaults to 0, which makes the age huge
     * and forces a request.
     */
    private void loadCachedAnchors() {
        String firstJson = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "firstList", "");
        if (firstJson != null && firstJson.length() > 0) {
            String sTime = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "topic_show_time", "0");
            long currentTime = new Date().getTime();
            long hours = (currentTime - Long.valueOf(sTime)) / DateUtils.HOUR_IN_MILLIS;
            if (hours > 24) {
                //请求数据
                loadFirstPageAnchors();
            } else {
                //加载缓存列表
                List<ZimGirlBean> cachedList = JSON.parseArray(firstJson, ZimGirlBean.class);
                // topList changes right away, but the adapter is notified through the handler.
                topList.clear();
                topList.addAll(cachedList);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        topAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            //请求数据
            loadFirstPageAnchors();
        }
    }

    /**
     * Static, so all instances share it. showHiPopup sets it and its timer clears it when
     * dismissing the popup; while it is set, onHiClick ignores taps.
     */
    public static boolean popupShowing; //弹窗提醒

    private void showLocationDialog() {
        Log.e("dev", "locationDialog: ");
        // The dialog is created once and then reused, while each call inflates a fresh content
        // view and rewires its buttons.
        if (locationDialog == null) {
            locationDialog = new Dialog(getActivity(), R.style.DialogTheme);
        } else {
            locationDialog.show();
        }

        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_keyuan, null);
        customView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        customView.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.setContentView(customView);
        locationDialog.show();
        ImageView no = customView.findViewById(R.id.dialog_no);
        TextView yes = customView.findViewById(R.id.dialog_yes);
        TextView tvTip = customView.findViewById(R.id.dialog_location_tv);
        tvTip.setText(Html.fromHtml("本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用"));

        // Agreeing requests the permissions and sets locationPermissionRequested so onResume can
        // start location. Declining reveals the llOpenAddress bar, whose click reopens this
        // dialog.
        yes.setOnClickListener(v -> {
            checkLocationPermissions();
            locationDialog.dismiss();
            locationPermissionRequested = true;
        });
        no.setOnClickListener(v -> {
            llOpenAddress.setVisibility(View.VISIBLE);
            locationDialog.dismiss();
        });
    }

    /**
     * The arguments bundle is empty; all state comes from preferences and the network.
     */
    public static ZimNavHomeFragment newInstance() {
        ZimNavHomeFragment fragment = new ZimNavHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Notifies the anchor through the push API, sending the user's name, photo and stored address
     * as content. Only a successful reply continues into startCallWithUser, with the bean's friend
     * id as both friendId and zid. A failed push only logs, so no call starts.
     */
    private void sendPushMessage(String anchorId, ZimEventBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("anchorId", anchorId);
        map.put("senderName", SpUtils.getString(getActivity(), "userName", ""));
        map.put("senderid", bean.getSenderid());
        map.put("senderPhoto", SpUtils.getString(getActivity(), "photoUrl", ""));
        String address = SpUtils.getString(getActivity(), "address", "");
        map.put("content", address);
        map.put("type", bean.getType());

        HttpClient.getInstance().request("https://server.example/chatserver//api/msg/push", map, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                startCallWithUser(false, bean.getSenderName(), bean.getFriendid(), bean.getSenderPhoto(), bean.getFriendid());
            }
        });
    }

    //主动实现通话逻辑
    final void startCallWithUser(Boolean isVideoCall, String peerName, String friendId, String peerPhoto, String zid) {
        // Builds the caller-side ZimEventBean from the stored user id, name and photo, typed 视频 or
        // 语音, and hands off to checkOnlineState. friendId must be numeric because it goes through
        // Long.parseLong. zid passes through unchanged so CallStartRunnable can tell a bound real
        // anchor from the tapped one.
        String myId = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        String myName = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userName", "");
        String myPhoto = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "photoUrl", "");
        String targetId = "" + friendId;
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(myId);
        bean.setSenderName(myName);
        bean.setSenderPhoto(myPhoto);
        if (isVideoCall) {
            bean.setType("视频");
        } else {
            bean.setType("语音");
        }
        bean.setContent("");
        bean.setFriendid(targetId);
        checkOnlineState(Long.parseLong(friendId), bean, isVideoCall, peerName, friendId, peerPhoto, zid);
    }

    //判断主播状态
    private void checkRtmState(long userId, String photoUrl, final String name) {
        // Asks whether the anchor's signalling is up. rtmState Y calls directly as voice, while
        // any other value or null first sends a push through sendPushMessage, whose success starts
        // the call. A non-zero code, invalid JSON or a detached fragment does nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId + "");
        HttpClient.getInstance().request("https://server.example/chatserver//api/anchor/rtm/state", params, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("VideoFragment", "res : " + result);
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isValidJson(result)) {
                        final JSONObject object = JSON.parseObject(result);
                        final int code = object.getInteger("code");
                        final String rtmState = object.getString("rtmState");
                        if (code == 0) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    if (rtmState != null && rtmState.equals("Y")) {
                                        startCallWithUser(false, name, String.valueOf(userId), photoUrl, String.valueOf(userId));
                                    } else {
                                        //主播信令未登录
                                        ZimEventBean bean = new ZimEventBean();
                                        String myId = SpUtils.getString(getActivity(), "userid", "");
                                        // The bean's sender name and photo here are the anchor's,
                                        // and sendPushMessage reads them back as the peer for
                                        // startCallWithUser.
                                        bean.setSenderid(myId);
                                        bean.setSenderName(name);
                                        bean.setSenderPhoto(photoUrl);
                                        bean.setType("语音");
                                        bean.setContent("");
                                        bean.setFriendid(String.valueOf(userId));
                                        sendPushMessage(userId + "", bean);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only starts the request; every result is handled in OnlineStateCallback, which carries all
     * call details because none are stored on the fragment.
     */
    private void checkOnlineState(long userId, ZimEventBean bean, Boolean isVideo, String peerName, String friendId, String peerPhoto,
                                  String zid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId + "");
        HttpClient.getInstance().request("https://server.example/chatserver//api/anchor/online/state", params, new OnlineStateCallback(this, isVideo, userId, bean, peerName, friendId, peerPhoto, zid));
    }

    /**
     * Shows the free-card bar while fewer than 2 cards are used, with the remaining count; 1 used
     * gives 畅聊卡X1>>. vip.show set to off hides it regardless. onResume calls this, so the count
     * refreshes on return.
     */
    final void updateFreeCardTip() {
        if (ChatUtils.getUsedFreeCards() < 2) {
            tiyan.setVisibility(View.VISIBLE);
            tvFreeCardNum.setText("畅聊卡X" + (2 - ChatUtils.getUsedFreeCards()) + ">>");
        } else {
            tiyan.setVisibility(View.GONE);
        }
        if (SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "vip.show", "off").equals("off")) {
            //vip.show 关闭时隐藏畅聊卡
            tiyan.setVisibility(View.GONE);
        }
    }

    private PopupWindow popupWindow;

    /**
     * Sets popupShowing, shows the hi popup and dismisses it after 1000 ms. The Timer's thread
     * posts the dismissal to the handler so the window is touched on its looper, then cancels
     * itself.
     */
    private void showHiPopup() {
        popupShowing = true;
        @SuppressLint("InflateParams") View popupWindowView = View.inflate(getContext(), R.layout.pop_window_keyuan, null);
        popupWindow = new PopupWindow(popupWindowView, 100, 100);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 740);
        popupWindow.showAsDropDown(popupWindowView, 100, 650);


        popupWindow.setBackgroundDrawable(getActivity().getDrawable(R.color.gray_e8));
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    popupWindow.dismiss();
                    popupShowing = false;
                });
                timer.cancel();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNumber++;
        loadAnchorList(true);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNumber = 1;
        loadAnchorList(false);
        homeAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();

        //加载头部列表
        loadCachedAnchors();
    }

    /**
     * Initial grid load: each page is shuffled and appended, never cleared, and each reply
     * reapplies the km flags to the whole list. An empty page after an earlier successful one
     * resets pageNumber to 1 and calls this method again, so the grid wraps around to the start.
     */
    public void loadAnchorData() {
        Log.e("ZimNavHomeFragment", "getData: 刷新数据");
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageNumber + "");
        params.put("pageSize", "20");
        SpUtils.getInt(getActivity(), "sex", 0);
        params.put("channel", "sh_jkma");
        HttpClient.getInstance().request("https://server.example/chatserver//api/voice/anchor/list", params, new HttpCallback() {
            @Override
            public void onError(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isValidJson(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        if (jsonObject.getString("data") != null) {
                            List<ZimGirlBean> dataList = JSON.parseArray(jsonObject.getString("data"), ZimGirlBean.class);
                            if (dataList.size() > 0) {
                                // Items are added on the handler's looper; the km pass below is
                                // posted afterwards from this same callback.
                                handler.post(() -> {
                                    Collections.shuffle(dataList);
                                    girlList.addAll(dataList);
                                    homeAdapter.notifyDataSetChanged();
                                    loadedOnce = true;
                                    if (firstLoad) {
                                        firstLoad = false;
                                    }
                                });
                            } else {
                                if (!loadedOnce) {
                                    return;
                                }
                                //没有更多数据时从第一页重新加载
                                pageNumber = 1;
                                loadAnchorData();
                            }
                        }
                    }
                }
                // Runs even when the reply was empty or invalid, reapplying randomShowKmMap to
                // every item and caching each online state under onLineState plus userid.
                hostActivity.runOnUiThread(() -> {
                    if (homeAdapter != null) {
                        for (int i = 0; i < girlList.size(); i++) {
                            SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + girlList.get(i).getUserid(), girlList.get(i).getOnlineState());
                            if (girlList.get(i).getAnchorType().equals("voice") || girlList.get(i).getAnchorType().equals(
                                    "video")) {
                                //已记录过的主播沿用之前的K米展示状态
                                boolean isNeedPutKm = true;
                                if (randomShowKmMap.size() > 0) {
                                    for (String key : randomShowKmMap.keySet()) {
                                        String userId = String.valueOf(girlList.get(i).getUserid());
                                        if (userId.equals(key)) {
                                            girlList.get(i).setRandomShowKm(randomShowKmMap.get(key));
                                            isNeedPutKm = false;
                                            break;
                                        }
                                    }
                                }
                                //未记录过的主播随机决定是否展示K米
                                if (isNeedPutKm) {
                                    // An unseen voice or video anchor gets false when randomInt
                                    // returns 20 or less and true otherwise. The choice is stored,
                                    // so later passes reuse it.
                                    if (RandomUtils.randomInt(0, 100) <= 20) {
                                        randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), false);
                                        girlList.get(i).setRandomShowKm(false);
                                    } else {
                                        randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), true);
                                        girlList.get(i).setRandomShowKm(true);
                                    }
                                }
                            } else {
                                //其他类型主播默认展示 k米
                                randomShowKmMap.put(String.valueOf(girlList.get(i).getUserid()), true);
                                girlList.get(i).setRandomShowKm(true);
                            }
                        }
                        homeAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Checks run in order: balance, then location, then binding. Fewer than 300 coins shows the
     * recharge overlay; the 500-coin video threshold is checked later in CallStartRunnable.
     */
    public void onCallClick(int position) {
        //判断余额是否小于300
        int balance = SpUtils.getInt(ZimChatApplication_keyuan.getInstance(), "coin", 0);
        if (balance < 300) {
            mLayoutBg.setVisibility(View.VISIBLE);
        } else {
            //判断定位
            boolean locationAllowed = new LocationChecker().isLocationAllowed(getActivity());
            if (locationAllowed) {
                // Looks up a stored real anchor for this item, defaulting to the item's own id, so
                // an equal value means unbound. RealAnchorCallback writes this key when a binding
                // succeeds.
                String selectedRealId = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), girlList.get(position).getUserid() + "MessageSpecialIds", "" + girlList.get(position).getUserid());
                if (!selectedRealId.equals(String.valueOf(girlList.get(position).getUserid()))) {
                    //如果是绑定过的主播，替换为绑定过的主播ID
                    girlList.get(position).setUserid(Long.valueOf(SpUtils.getString(ZimChatApplication_keyuan.getInstance(), girlList.get(position).getUserid() + "MessageSpecialIds", "0")));
                    // From here the grid item carries the real id, and checkRtmState calls it with
                    // the item's own photo and name.
                    checkRtmState(girlList.get(position).getUserid(), girlList.get(position).getPhotoUrl(), girlList.get(position).getName());
                } else {
                    //未绑定过，请求真实主播并绑定
                    fetchRealAnchor(String.valueOf(girlList.get(position).getUserid()), girlList.get(position).getName(), girlList.get(position).getPhotoUrl(), girlList.get(position).getName());
                }
            } else {
                showLocationDialog();
            }
        }
    }

    /**
     * Opens the chat screen only when GPS is on and location permission is allowed; otherwise it
     * shows a toast or the location dialog.
     */
    public void onMessageClick(int position) {
        boolean gpsEnabled = LocationChecker.isGpsEnabled(getContext());
        if (gpsEnabled) {
            boolean locationAllowed = new LocationChecker().isLocationAllowed(getActivity());
            if (locationAllowed) {
                Intent intent = new Intent(getActivity(), ZimMessageActivity_keyuan.class);
                intent.putExtra("friendId", girlList.get(position).getUserid() + "");
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", girlList.get(position).getName());
                intent.putExtra("userId", girlList.get(position).getUserid() + "");
                intent.putExtra("photoUrl", girlList.get(position).getPhotoUrl());
                startActivity(intent);
            } else {
                showLocationDialog();
            }
        } else {
            Toast.makeText(getContext(), "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
        }

    }

    Dialog locationDialog;

    /**
     * Ignored while a hi popup is up. Without greeting text it only records hi_ plus the userid.
     * With text it greets only anchors not yet greeted, passing online as true only for state 在线.
     */
    public void onHiClick(int position) {
        boolean locationAllowed = new LocationChecker().isLocationAllowed(getActivity());
        if (locationAllowed) {
            if (popupShowing) return;
            boolean isHi = SpUtils.getBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + girlList.get(position).getUserid(), false);
            if (TextUtils.isEmpty(OnlineMessageText.getText())) {
                //没有招呼文案时只标记已打招呼并显示popup
                SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + girlList.get(position).getUserid(), true);
                showHiPopup();
            } else {
                if (!isHi) {
                    //显示popup，并发送hi
                    showHiPopup();
                    SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), "hi_" + girlList.get(position).getUserid(), true);
                    ZimGirlBean girl = girlList.get(position);
                    String onOrOffOnline = girl.getOnlineState();
                    boolean onLine = false;
                    if (onOrOffOnline.equals("在线")) {
                        onLine = true;
                    }

                    GreetingSender sender = new GreetingSender(getContext());
                    sender.send(onLine, girl.getUserid(), girlList.get(position).getName(), girlList.get(position).getPhotoUrl());
                }
            }

            // Posted even when the anchor was greeted before; onGetMessage(ChatRefreshEvent) marks
            // the item clicked on the main thread.
            ChatRefreshEvent chatRefreshEvent = new ChatRefreshEvent();
            chatRefreshEvent.setUserId(String.valueOf(girlList.get(position).getUserid()));
            EventBus.getDefault().post(chatRefreshEvent);
        } else {
            showLocationDialog();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached for callbacks that run later; getActivity already returns the host here.
        hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // destroyed and recreated.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_layout_keyuan, container, false);
        ButterKnife.bind(this, rootView);
        // Any non-zero vip value counts as VIP; it must be read before initView builds the
        // adapter.
        int vip = SpUtils.getInt(getActivity(), "vip", 0);
        if (vip == 0) {
            isVip = false;
        } else {
            isVip = true;
        }
        initView();
        loadAnchorData();

        // Registered on the application context, with RECEIVER_NOT_EXPORTED on API 33 and later.
        // onDestroyView must unregister this same instance.
        payReceiver = new PayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay.reportsucc");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().getApplicationContext().registerReceiver(payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().getApplicationContext().registerReceiver(payReceiver, intentFilter);
        }
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutBg.setVisibility(View.GONE);
            }
        });

        mChargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入充值界面
                startActivity(new Intent(getActivity(), ZimCoinActivity_keyuan.class));
                mLayoutBg.setVisibility(View.GONE);
            }
        });
        mLayoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutBg.setVisibility(View.GONE);
            }
        });

        sendInitRecord();

        llOpenAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLocationDialog();
            }
        });
        // Without location access the dialog opens right away; onResume hides the address bar once
        // access is granted.
        boolean locationAllowed = new LocationChecker().isLocationAllowed(getActivity());

        //是否展示定位视图
        if (!locationAllowed) {
            showLocationDialog();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; both use the application context.
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }

    private boolean messageHandled;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RobotStartEvent event) {
        if (!messageHandled) {
            messageHandled = true;
            boolean locationAllowed = new LocationChecker().isLocationAllowed(getActivity());
            homeAdapter.setLocationEnabled(locationAllowed);
            homeAdapter.notifyDataSetChanged();

            if (WebSocketClient.instance != null) {
                String robot = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "robot.run", "off");
                if (!robot.equals("off")) {
                    WebSocketClient.instance.startRobot(false);
                }
            } else {
                String robot = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "robot.run", "off");
                if (!robot.equals("off")) {
                    sendInitRecord();
                }
            }
            Log.e("dev", "onGetMessage: ");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) { // 如果是定位请求
            locationPermissionRequested = true;
        }
    }

    @Override
    public void onResume() {
        // Starts location once after a permission request returns with access granted, then clears
        // the flag so later resumes skip it. The address bar hides whenever access is allowed.
        super.onResume();
        if (locationPermissionRequested) {
            if (new LocationChecker().isLocationAllowed(getActivity())) {
                LocationUtils locationUtils = new LocationUtils();
                locationUtils.startLocation();
            }
        }

        if (new LocationChecker().isLocationAllowed(getActivity())) {
            hideAddressView();
        }
        locationPermissionRequested = false;
        updateFreeCardTip();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ChatRefreshEvent event) {
        //更新点击信息
        if (!TextUtils.isEmpty(event.getUserId())) {
            for (int i = 0; i < girlList.size(); i++) {
                //找到被打招呼用户的位置
                if (event.getUserId().equals(String.valueOf(girlList.get(i).getUserid()))) {
                    //直接显示已点击
                    girlList.get(i).setClick(true);
                    break;
                }
            }
            // Refreshes the grid even when no item matches the id.
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles pay.reportsucc. Unless ZimCoinActivity_keyuan reports a purchase in progress, the
     * broadcast's pay extra (default 0) overwrites the stored vip value. The adapter's VIP state
     * is then updated, and refreshLayout starts a refresh that reloads page 1.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay.reportsucc")) {
                if (!ZimCoinActivity_keyuan.purchaseStarted) {
                    int pay = intent.getIntExtra("pay", 0);
                    SpUtils.putInt(getActivity(), "vip", pay);
                }
                homeAdapter.setVip(SpUtils.getInt(getActivity(), "vip", 0) != 0);
                refreshLayout.autoRefresh();
            }

        }
    }

}
