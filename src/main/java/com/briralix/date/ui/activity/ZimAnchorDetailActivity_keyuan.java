/*
 * Shows one anchor's profile page and starts the greeting, chat, dynamic, report, block, clear and
 * call actions from it. onCreate binds the views, opens the robot chat WebSocket and calls
 * readIntentExtras, which reads the target id and starts loadAnchorDetail and loadAnchorInfo. The
 * detail response fills the anchor field, starts the place and appointment lookups, and calls
 * bindAnchorViews on the UI thread. Much state is shared through SpUtils keys built from the
 * anchor id, such as hi_, binding, MessageSpecialIds, ranWant and UserInfo_, so later visits and
 * other screens see the same values. A call request runs from the bottom bar through
 * requestRealAnchorId or checkMutualBlacklist, then BlockCheckCallback, sendCallEvent and
 * checkOnlineAndCall, before a voice or video call screen starts.
 */
package com.briralix.date.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.briralix.date.R;
import com.briralix.date.common.log.DebugLog;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageDao;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.event.bus.ChatRefreshEvent;
import com.briralix.date.event.bus.RobotStartEvent;
import com.briralix.date.config.AppConfig;
import com.briralix.date.ijkplayer.media.IjkVideoView;
import com.briralix.date.model.entity.MutualBeBlackBean;
import com.briralix.date.model.entity.ZimAnchorWrapper;
import com.briralix.date.model.entity.ZimDynamicBean;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.model.entity.ZimLabelBean;
import com.briralix.date.model.entity.ZimVideo;
import com.briralix.date.ui.adapter.ImagePagerAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.ui.entity.AnchorInforBean;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.ui.entity.ZimChatPlaceListEntity;
import com.briralix.date.ui.entity.ZimQuestionEntity;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.ui.entity.ZimUserInfoEntity;
import com.briralix.date.ui.service.ZimMyDateService;
import com.briralix.date.ui.weight.WebSocketClient;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.GreetingSender;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.HttpRequests.FormRequestSender;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.utils.db.ChatDbHelper;
import com.briralix.date.utils.location.LocationChecker;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ZimAnchorDetailActivity_keyuan extends AppCompatActivity {

    @BindView(R.id.people_View)//用户信息返回控件
            View peopleView;
    /**
     * Static, so the nested callback classes can log under the same tag without holding a
     * reference to the activity.
     */
    static final String logTag = ZimAnchorDetailActivity_keyuan.class.getSimpleName();
    @BindView(R.id.photo)//头像
            ImageView photo;
    @BindView(R.id.tvGrilWeight)//体重
            TextView tvGrilWeight;
    @BindView(R.id.tvGrilHobby)//个人爱好
            TextView tvGrilHobby;
    @BindView(R.id.tvPersonalName)//名字
            TextView tvPersonalName;
    @BindView(R.id.attention)//关注按钮
            ImageView mAttention;
    @BindView(R.id.voice_on)//语音认证
            ImageView voice_on;
    @BindView(R.id.video_on)//视频认证
            ImageView video_on;
    @BindView(R.id.phone_on)//身份认证
            ImageView phone_on;
    @BindView(R.id.name)//头像下名字
    TextView name;
    @BindView(R.id.identity_on)//是否实名认证
            ImageView identity_on;
    @BindView(R.id.age)//年龄
            TextView age;
    @BindView(R.id.constellation)//星座
            TextView constellation;
    @BindView(R.id.height)//身高
            TextView height;
    @BindView(R.id.tvGrilHeight)//身高
            TextView tvGrilHeight;
    @BindView(R.id.distance)//距离
            TextView distance;
    @BindView(R.id.show_menu)//右侧弹窗
            ImageView imShowMenu;//菜单
    @BindView(R.id.personal_sign)//个人签名
            TextView personalSign;
    @BindView(R.id.ll_fans_num)
            TextView tvFansNum;
    @BindView(R.id.ll_attention_num)
            TextView tvAttention;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.tvMin)
            TextView tvMin;
    @BindView(R.id.tvMin_d)
            TextView tvMin_d;
    @BindView(R.id.ll_name)//名字 性别 年龄
            LinearLayout llName;
    @BindView(R.id.ll_video_container)
            LinearLayout ll_video_container;
    @BindView(R.id.video_view)//视频
            IjkVideoView videoView;
    @BindView(R.id.ll_anchor_detail)
            LinearLayout ll_anchor_detail;
    @BindView(R.id.labels)//标签文字
            LabelsView labelsView;
    @BindView(R.id.stateLabels)
    LabelsView stateLabelsView;
    @BindView(R.id.goodAtLabels)//擅长文字
            LabelsView goodAtLabelsView;
    @BindView(R.id.flChat)
            FrameLayout flChat;
    @BindView(R.id.viewChat)
            View viewChat;
    @BindView(R.id.flVideo)//视频
            FrameLayout flVideo;
    @BindView(R.id.viewVideo)
            View viewVideo;
    @BindView(R.id.videoFl)
            FrameLayout videoFl;
    @BindView(R.id.hiFl)//未打招呼打招呼
            FrameLayout hiFl;
    @BindView(R.id.voiceFl)//已打招呼打招呼
            FrameLayout voiceFl;
    @BindView(R.id.placeFl)//约会
            FrameLayout placeFl;
    @BindView(R.id.viewBottom)
            View viewBottom;
    @BindView(R.id.text_chat)//发消息
            RelativeLayout text_chat;
    @BindView(R.id.tvText)
            TextView tvText;
    @BindView(R.id.tvGrilJob)//职业
            TextView tvGrilJob;
    @BindView(R.id.tvNoMarry)
            TextView tvNoMarry;
    @BindView(R.id.ivChatRight)//点击出现所有相遇
            ImageView ivChatRight;
    @BindView(R.id.dynamic_photo)//动态图片
            ImageView dynamicPhoto;
    @BindView(R.id.fl_dynamic_photo)//动态图片 播放
            FrameLayout fl_dynamic_photo;
    @BindView(R.id.content)//动态文字
            TextView dynamicContent;
    @BindView(R.id.viewLable)
            View viewLable;
    @BindView(R.id.fl_dynamic)//动态背景
            FrameLayout flDynamic;
    @BindView(R.id.dynamic_gap)//动态
            View dynamicGap;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.play)//动态视频播放图标
            ImageView play;
    @BindView(R.id.replay)
            ImageView replay;
    @BindView(R.id.scrollContainer)//相册图片
            LinearLayout scrollContainer;
    @BindView(R.id.ll_view)//线
            View lineView;
    @BindView(R.id.ll_label)
            LinearLayout ll_label;
    @BindView(R.id.videoContainer)//视频外框
            LinearLayout videoContainer;
    @BindView(R.id.noVideo)//没有视频图标
            ImageView noVideo;
    @BindView(R.id.noVideoTip)//没有视频文字
            TextView noVideoTip;
    @BindView(R.id.fl_video_enter)
            FrameLayout videoEnter;
    @BindView(R.id.appoint_number)//约会次数
            TextView appointNumber;
    @BindView(R.id.appoint_content)//约会说得话
            TextView appointContent;
    @BindView(R.id.appoint_address)//约会地址
            TextView appointAddress;
    @BindView(R.id.ll_appoint)
            LinearLayout appointLinear;
    @BindView(R.id.appoint_date)//约会时间备注
            TextView appointDate;
    @BindView(R.id.appoint_km)//约会距离
            TextView appointKm;
    @BindView(R.id.want_number)
            TextView tvWantNumber;
    @BindView(R.id.tvWantPlaceName)
            TextView tvWantPlaceName;
    @BindView(R.id.tvWantPlaceAddress)//想去地址备注
            TextView tvWantPlaceAddress;
    @BindView(R.id.ivWantPlace)//约会背景
            ImageView ivWantPlace;
    @BindView(R.id.llWantPlace)//约会背景
            LinearLayout llWantPlace;
    @BindView(R.id.btn_vip_after_chat_v)
    TextView tvVipAfterCall;//通话
    @BindView(R.id.btn_vip_after_chat_t)
    TextView tvVipAfterMessage;
    @BindView(R.id.ll_vip_after)
    LinearLayout vipAfter;//下面按钮
    @BindView(R.id.ll_vip_ago)
    LinearLayout vipAgo;
    @BindView(R.id.layout_bg)//全部布局
    RelativeLayout mLayoutBg;
    @BindView(R.id.tv_1)
    TextView mCancelText;
    @BindView(R.id.tv_2)//去购买
    TextView mChargeText;
    /**
     * Stays null until the anchor detail response parses. Click handlers and callbacks that can
     * fire before that either check for null or fail inside their try blocks. After a real-anchor
     * lookup its userid can be replaced by the bound real id.
     */
    ZimAnchorWrapper anchor = null;
    /**
     * Built in bindAnchorViews. Until the detail response has been bound, the menu button finds it
     * null and does nothing.
     */
    private PopupWindow menuWindow;//拉出来的
    /**
     * Copied from anchor.getUserid() near the end of bindAnchorViews and read by
     * sendAttentionRequest. Before binding it holds 0.
     */
    private long friendId;//朋友id
    private String ownUserId;//自己id
    private Thread uploadThread;
    /**
     * Video cover image views, in the order the video list was walked. loadVideoThumbnail passes
     * the list index as Message.what, and imageHandler uses it to find the view here. The
     * positions match only because bindAnchorViews fills the list once per activity.
     */
    private List<ImageView> photoViews = new ArrayList<>();
    /**
     * Set when a photo opens the full-screen pager. onKeyDown reads it so that the back key closes
     * the pager before it leaves the activity.
     */
    private boolean imageViewerShown;//是否显示大图
    /**
     * Starts from the anchor's isAttention flag in bindAnchorViews. Each tap of the follow button
     * flips it and sends the matching add or cancel request.
     */
    private boolean attended = false;//是否关注此人
    /**
     * Taken from the "userid" intent extra as a string. Several places parse it with Long.valueOf,
     * so a missing or non-numeric value throws there. It also builds per-anchor SpUtils keys such
     * as "hi_" + anchorId.
     */
    private String anchorId;//主播id
    /**
     * Replaced by the parsed server list in loadAppointments. The UI block there reads its own
     * copy back from SpUtils instead.
     */
    private List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appointments = new ArrayList<>();//查询约会数据保存
    private String chatDataDetail;
    private String chatDataAddress;//地址
    private String anchorType;
    private int city;
    private int chat;
    private ZimChatPeopleEntity chatBean;
    /**
     * Read from the "appointment.show" key, default "on". For a voice anchor shown to a non-VIP
     * user, "off" hides the chat, place and people blocks.
     */
    private String appointShow;
    /**
     * Created on the thread that builds the activity, so its messages are handled on that thread's
     * looper and view updates stay on the UI thread. Each message carries a frame under "msg", and
     * what is the index into photoViews. A null frame clears that cover.
     */
    private Handler imageHandler = new Handler(msg -> {

        Bundle data = msg.getData();
        Bitmap bitmap = data.getParcelable("msg");
        photoViews.get(msg.what).setImageBitmap(bitmap);

        return false;

    });
    /**
     * A number from 3 to 7, kept per anchor under "ranWant" + userid so it stays the same across
     * visits. It is passed to the want screen and shown plus one in showWantPlace.
     */
    private int wantRandom;
    private ZimRealAnchorIdEntity.DataBean realAnchor;
    /**
     * Read from the "vip" key in readIntentExtras. 0 selects the non-VIP bottom bar, hides the
     * play icons on video covers, and shows the online text. Any value above 0 selects the VIP
     * bar.
     */
    private int vipLevel;
    /**
     * Loop flag for AddressUploadTask. It is volatile because the worker thread reads it while
     * onDestroy or the task itself clears it.
     */
    volatile boolean running = true;

    String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Starts as an empty bean. RealAnchorIdCallback replaces it with the server's answer, which
     * may be null. requestRealAnchorId returns whatever it holds at call time, because the request
     * only enqueues.
     */
    ZimRealAnchorIdEntity.DataBean realAnchorHolder = new ZimRealAnchorIdEntity.DataBean();
    private List<ZimChatPlaceListEntity> wantPlaces = new ArrayList<>();
    Random random = new Random();

    /**
     * Builds a Handler whose handleMessage treats msg.what as a user id. It removes the first
     * matching entry from the JSON question list stored under "QUESTION" and saves the rest. When
     * a question was found, it also stores the question text and a command flag for that user.
     */
    public ZimAnchorDetailActivity_keyuan() {

        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                List<ZimQuestionEntity> questions = JSON.parseArray(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "QUESTION", ""), ZimQuestionEntity.class);
                String question = "";
                for (int i = 0; i < questions.size(); i++) {
                    if (questions.get(i).getUserid() == msg.what) {
                        question = questions.get(i).getContent();
                        questions.remove(i);
                        break;
                    }
                }
                // A list that has been emptied is saved as an empty string rather than an empty
                // JSON array.
                if (questions.size() == 0) {
                    SpUtils.putString(ZimChatApplication_keyuan.getAppContext(), "QUESTION", "");
                } else {
                    SpUtils.putString(ZimChatApplication_keyuan.getAppContext(), "QUESTION", JSON.toJSONString(questions));
                }
                // The key is built from the question text itself. When nothing matched, the key is
                // just "hiStep" followed by an empty string.
                SpUtils.putBoolean(ZimAnchorDetailActivity_keyuan.this, "hiStep" + question, true);
                // The hi text, command flag and index 0 are written only for a non-empty question.
                // They are keyed by the numeric id, for example "42hi", "42command" and "42index"
                // for what = 42.
                if (!"".equals(question) && !TextUtils.isEmpty(question)) {
                    SpUtils.putString(ZimAnchorDetailActivity_keyuan.this, msg.what + "hi", question);
                    SpUtils.putBoolean(ZimAnchorDetailActivity_keyuan.this, msg.what + "command", true);
                    SpUtils.putInt(ZimAnchorDetailActivity_keyuan.this, msg.what + "index", 0);
                }
            }
        };
    }

    /**
     * One handler serves all the bound buttons and switches on the view id. Several cases return
     * early from inside the switch, which skips any later statements for that click.
     */
    @OnClick({R.id.hiFl, R.id.text_chat, R.id.btn_vip_after_chat_t, R.id.btn_vip_after_chat_v, R.id.content, R.id.fl_dynamic_iv, R.id.fl_dynamic_tv, R.id.fl_dynamic_photo, R.id.fl_dynamic, R.id.ll_appoint, R.id.want_iv, R.id.show_menu, R.id.attention, R.id.back, R.id.video_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attention://关注
                try {
                    // The fan count is parsed first. Text that is not a number throws
                    // NumberFormatException before attended, the icon or the request change, so
                    // nothing happens. Following from "12" sets "13", and unfollowing from "12"
                    // sets "11".
                    if (attended) {//已经关注  取消关注
                        tvFansNum.setText((Integer.parseInt(tvFansNum.getText().toString().trim()) - 1) + "");
                        attended = false;
                        mAttention.setImageResource(R.drawable.selector_attend__bg);
                        // The request runs on its own thread. The count and the icon have already
                        // changed by the time it is sent.
                        sendAttentionRequest("/api/attention/cancel");
                    } else {//没有关注  关注
                        tvFansNum.setText((Integer.parseInt(tvFansNum.getText().toString().trim()) + 1) + "");
                        attended = true;
                        mAttention.setImageResource(R.drawable.selector_attend_cancel_bg);
                        sendAttentionRequest("/api/attention/add");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back://返回键
                finish();
                break;
            case R.id.text_chat://去消息界面
                // GPS must be on first and the location permission granted second. Without the
                // permission, the explanation dialog appears instead of the chat screen.
                if (!LocationChecker.isGpsOpen(this)) {
                    Toast.makeText(this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!new LocationChecker().hasLocationPermission(this)) { //没有定位权限
                    showLocationDialog();
                } else {
                    if (anchor != null) {
                        // Opens the chat screen with the logged-in id as userId and the anchor's
                        // current userid as friendId. A missing nickname is sent as "".
                        Intent intent = new Intent(this, ZimMessageActivity_keyuan.class);
                        intent.putExtra("chatMode", true);
                        intent.putExtra("targetName", anchor.getNickName() == null ? "" : anchor.getNickName());
                        intent.putExtra("userId", ownUserId);
                        intent.putExtra("friendId", anchor.getUserid() + "");
                        intent.putExtra("photoUrl", anchor.getPhoto());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.content://动态
                openDynamic();
                break;
            case R.id.fl_dynamic_tv://动态
                openDynamic();//TA的动态
                break;
            case R.id.fl_dynamic_iv://动态
                openDynamic();//TA的动态
                break;
            case R.id.fl_dynamic_photo://照片
                openDynamic();//TA的动态
                break;
            case R.id.fl_dynamic://动态事件
                openDynamic();//打开动态
                break;
            case R.id.hiFl:
                if (!LocationChecker.isGpsOpen(this)) {
                    Toast.makeText(this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!new LocationChecker().hasLocationPermission(this)) {
                    showLocationDialog();
                } else {
                    // The greeting runs once per anchor. The "hi_" + anchorId flag is written and
                    // the hi button is swapped for the voice and chat buttons, so a second tap
                    // finds the flag set and does nothing.
                    SpUtils.getBoolean(ZimChatApplication_keyuan.getAppContext(), anchorId + "liked", false);
                    boolean isHi = SpUtils.getBoolean(ZimChatApplication_keyuan.getAppContext(), "hi_" + anchorId, false);
                    if (!isHi) {
                        ChatUtils.showToast(ZimAnchorDetailActivity_keyuan.this, getString(R.string.hai_success));
                        SpUtils.putBoolean(ZimChatApplication_keyuan.getAppContext(), "hi_" + anchorId, true);
                        hiFl.setVisibility(View.GONE);
                        voiceFl.setVisibility(View.VISIBLE);
                        text_chat.setVisibility(View.VISIBLE);
                        // anchorId must be numeric here. Long.valueOf is outside any try block in
                        // this case.
                        long friendId = Long.valueOf(anchorId);
                        if (anchor == null) {
                            return;
                        }
                        String name = anchor.getNickName() == null ? "" : anchor.getNickName();
                        String photo = anchor.getPhoto();
                        GreetingSender greetingSender = new GreetingSender(ZimAnchorDetailActivity_keyuan.this);
                        greetingSender.send(false, friendId, name, photo);
                        //刷新
                        ChatRefreshEvent chatRefreshEvent = new ChatRefreshEvent();
                        chatRefreshEvent.setUserId(anchorId);
                        EventBus.getDefault().post(chatRefreshEvent);
                    }
                }
                break;
            case R.id.video_chat:
                try {
                    if (!new LocationChecker().hasLocationPermission(this)) {
                        showLocationDialog();
                    } else {

                        if (anchor == null) return;
                        // Ids below 1000000 are handed to fetchRealAnchorById, which looks up the
                        // bound real id and then continues the video path. Larger ids must have at
                        // least 500 stored coins, or the charge dialog appears.
                        if (anchor.getUserid() < 1000000) {
                            fetchRealAnchorById(anchor.getUserid());
                            return;
                        } else {
                            if (SpUtils.getInt(ZimChatApplication_keyuan.getAppContext(), "coin", 0) < 500) {
                                ZimChargeDialog zimChargeDialog = new ZimChargeDialog(ZimAnchorDetailActivity_keyuan.this);
                                zimChargeDialog.show();
                                return;
                            }

                            String state = "";
                            if (anchor.getUserid() < 1000000) {
                                state = AppConfig.getUserOnlineState(anchor.getUserid());
                            } else {
                                state = anchor.getOnlineState();
                            }
                            // A null state, "离线", "下线" or "忙碌" each stop the call with a toast.
                            // Any other state goes on to the blacklist check.
                            if (state == null) {
                                Toast.makeText(this, "当前用户已离线，请稍后再拨0", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (state.equals("离线") || state.equals("下线")) { //下线 离线
                                Toast.makeText(this, "当前用户已离线，请稍后再拨1", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (state.equals("忙碌")) { //忙碌
                                Toast.makeText(this, "当前用户忙碌，请稍后再拨", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String userId = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userid", "");
                            String userName = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userName", "");
                            String photoUrl = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "photoUrl", "");
                            String friendId = anchor.getUserid() + "";
                            ZimEventBean eventBean = new ZimEventBean();
                            eventBean.setSenderid(userId);
                            eventBean.setSenderName(userName);
                            eventBean.setSenderPhoto(photoUrl);
                            eventBean.setType("视频");
                            eventBean.setContent("");
                            eventBean.setFriendid(friendId);

                            if (anchor.getUserid() < 1000000) {
                                EventBus.getDefault().post(eventBean);
                            } else {
                                // checkMutualBlacklist(true) starts a video call only if neither
                                // side has blocked the other and the online check then passes.
                                checkMutualBlacklist(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(logTag, "video_chat onClick: 这里闪退了" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case R.id.btn_vip_after_chat_t: {
                try {
                    // The message button in the VIP bar. It runs the same GPS and permission
                    // checks as text_chat and opens the same chat screen.
                    if (!LocationChecker.isGpsOpen(this)) { // 没有打开GPS
                        Toast.makeText(this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!new LocationChecker().hasLocationPermission(this)) { //没有定位权限
                        showLocationDialog();
                    } else {
                        if (anchor == null) {
                            return;
                        }
                        Intent intent = new Intent(this, ZimMessageActivity_keyuan.class);
                        intent.putExtra("chatMode", true);
                        intent.putExtra("targetName", anchor.getNickName() == null ? "" : anchor.getNickName());
                        intent.putExtra("userId", ownUserId);
                        intent.putExtra("friendId", anchor.getUserid() + "");
                        intent.putExtra("photoUrl", anchor.getPhoto());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.btn_vip_after_chat_v: {
                try {
                    // The call button in the VIP bar. The anchorType resolved by loadAnchorInfo
                    // decides whether this is a voice call, costing 300 coins, or a video call,
                    // costing 500. The overlay mLayoutBg is shown instead of the charge dialog
                    // when the coins are short.
                    if (new LocationChecker().hasLocationPermission(this)) {

                        if (TextUtils.equals(anchorType, "voice")) {
                            // If "<userid>MessageSpecialIds" holds a different id, the anchor's
                            // userid is switched to it first. For example, userid 15 with
                            // "15MessageSpecialIds" = "2000001" becomes 2000001, and then
                            // "MessageSpecialIdsboolean2000001" is read.
                            if (!SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), anchor.getUserid() + "MessageSpecialIds", String.valueOf(anchor.getUserid())).equals(String.valueOf(anchor.getUserid()))) {
                                anchor.setUserid(Long.valueOf(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), anchor.getUserid() + "MessageSpecialIds", "")));
                            }
                            boolean isBound = SpUtils.getBoolean(ZimChatApplication_keyuan.getAppContext(), "MessageSpecialIdsboolean" + anchor.getUserid(), false);
                            // An unbound anchor first resolves its real id through
                            // requestRealAnchorId. That callback checks the coins again and then
                            // runs the block check. A bound anchor goes straight to the block
                            // check.
                            if (!isBound) {
                                if (SpUtils.getInt(ZimChatApplication_keyuan.getAppContext(), "coin", 0) < 300) {
                                    mLayoutBg.setVisibility(View.VISIBLE);
                                    return;
                                }
                                requestRealAnchorId(false);

                            } else {
                                if (SpUtils.getInt(ZimChatApplication_keyuan.getAppContext(), "coin", 0) < 300) {
                                    mLayoutBg.setVisibility(View.VISIBLE);
                                    return;
                                }
                                checkMutualBlacklist(false);//发送 调二次接口
                            }


                        } else {
                            if (SpUtils.getInt(ZimChatApplication_keyuan.getAppContext(), "coin", 0) < 500) {
                                mLayoutBg.setVisibility(View.VISIBLE);
                                return;
                            }
                            // Same swap as the voice branch. Here the fallback for the second read
                            // is the current id, not an empty string.
                            if (!SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), anchor.getUserid() + "MessageSpecialIds", String.valueOf(anchor.getUserid())).equals(String.valueOf(anchor.getUserid()))) {
                                anchor.setUserid(Long.valueOf(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), anchor.getUserid() + "MessageSpecialIds", String.valueOf(anchor.getUserid()))));
                            }
                            boolean isBound = SpUtils.getBoolean(ZimChatApplication_keyuan.getAppContext(), "MessageSpecialIdsboolean" + anchor.getUserid(), false);
                            if (!isBound) {
                                // Passing true makes RealAnchorIdCallback require 500 coins and
                                // ask for a video call.
                                requestRealAnchorId(true);

                            } else {
                                checkMutualBlacklist(true);//发送 调二次接口
                            }

                        }
                    } else {
                        showLocationDialog();
                    }
                } catch (Exception e) {
                    Log.e(logTag, "btn_vip_after_chat_v onClick: 这里闪退了" + e.getMessage());
                    e.printStackTrace();
                }
            }
            break;
            case R.id.ll_appoint:
            {
                try {
                    // Opens the full appointment list screen. If the anchor has not loaded, the
                    // name extra is an empty string.
                    Intent intent = new Intent(this, ZimAllBlindDateActivity_keyuan.class);
                    if (anchor != null) {
                        intent.putExtra("name", anchor.getNickName() == null ? "" : anchor.getNickName());
                    } else {
                        intent.putExtra("name", "");
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case R.id.want_iv://去想去界面
                // This case needs the anchor to be loaded. It passes the stored want count and the
                // serial fields that loadPlaceList may have written onto the anchor.
                Intent intent = new Intent(this, ZimMyWantActivity_keyuan.class);
                intent.putExtra("anchor", true);
                intent.putExtra("id", anchor.getUserid());
                intent.putExtra("ran", wantRandom);
                intent.putExtra("serialName", anchor.getSerialName());
                intent.putExtra("serialPhoto", anchor.getPhoto());
                intent.putExtra("serialDescr", anchor.getSerialDescr());
                intent.putExtra("userid", anchor.getUserid());
                startActivity(intent);
                break;
            case R.id.show_menu://打开右侧弹窗menu
                if (menuWindow != null) {
                    // The -140 x offset places the popup to the left of the menu icon's bottom
                    // edge.
                    menuWindow.showAsDropDown(imShowMenu, -140, 0);    //这里通过popupWindow的showAsDropDown方法，设置其在目标view的位置
                }
                break;
        }
    }

    /**
     * Every dynamic-related tap leads here. It passes the intent's anchor id, not the anchor's
     * possibly swapped userid.
     */
    private void openDynamic() {
        Intent intent = new Intent(this, ZimMyDynamicActivity_keyuan.class);
        intent.putExtra("anchorId", anchorId + "");
        startActivity(intent);
    }

    /**
     * Posts the logged-in id and the given id as virtualAnchorid, with the stored login token in
     * the UTOKEN header. The response is handled on an OkHttp thread, so the value returned here
     * is realAnchor as it was before this request finished.
     */
    public ZimRealAnchorIdEntity.DataBean fetchRealAnchorById(long anchorId) {
        String userId = SpUtils.getString(this, "userid", "");

        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", userId);
        builder.add("virtualAnchorid", anchorId + "");
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "loginToken", ""))
                .url("https://api.dating.example/chatserver//api/video/real/anchor")
                .post(formBody)
                .build();
        Call call = okHttpClient.newBuilder().build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String data = response.body().string();
                    BuglyLog.i(logTag, "getRealAnchorId==" + data);
                    // A body that is empty or not JSON is dropped without any message.
                    if (data != null && data.length() > 0 && JsonUtils.isJson(data)) {
                        JSONObject jsonObject = JSON.parseObject(data);
                        String dataJson = jsonObject.getString("data");

                        Gson gson = new Gson();
                        //json解析
                        ZimRealAnchorIdEntity.DataBean dataBean = gson.fromJson(dataJson, ZimRealAnchorIdEntity.DataBean.class);
                        if (dataBean != null) {
                            // Stores the reverse binding used by loadAnchorDetail. A real id
                            // 2000001 looked up for 15 writes "binding2000001" = "15".
                            SpUtils.putString(ZimChatApplication_keyuan.getAppContext(), "binding" + dataBean.getAnchorid(), anchorId + "");
                        }
                        realAnchor = gson.fromJson(dataJson, ZimRealAnchorIdEntity.DataBean.class);
                        // With no real anchor the user sees a toast. Otherwise
                        // requestRealAnchorId(true) repeats the lookup for anchor.getUserid(),
                        // moves the stored chat data and continues the video call.
                        runOnUiThread(() -> {
                            if (realAnchor == null) {
                                Toast.makeText(ZimChatApplication_keyuan.getAppContext(), "该用户暂时未开通视频认证", Toast.LENGTH_SHORT).show();
                            } else {
                                requestRealAnchorId(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return realAnchor;

    }

    /**
     * Sends the same real-anchor request as fetchRealAnchorById, but for the loaded anchor's
     * current userid. anchor must not be null. RealAnchorIdCallback handles the answer, and
     * isVideo sets the coin amount and the call type.
     */
    private ZimRealAnchorIdEntity.DataBean requestRealAnchorId(boolean isVideo) {
        Log.e(logTag, "getRealAnchorId: ====1");
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext()));
        builder.add("virtualAnchorid", String.valueOf(anchor.getUserid()));
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "loginToken", ""))
                .url("https://api.dating.example/chatserver//api/video/real/anchor")
                .post(formBody)
                .build();
        okHttpClient.newBuilder().build().newCall(request).enqueue(new RealAnchorIdCallback(this, isVideo));
        return realAnchorHolder;
    }

    /**
     * Fills every profile section from the loaded anchor and must run on the UI thread.
     * loadAnchorDetail calls it once, after the anchor field is set and the intent values have
     * been copied onto it.
     */
    public void bindAnchorViews() {
        llName.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                // -2 marks "not stored yet". The first visit draws nextInt(5) + 3, a value from 3
                // to 7, and saves it. Later visits read the saved value, so the number does not
                // change between visits.
                int storedWantRandom = SpUtils.getInt(ZimChatApplication_keyuan.getAppContext(), "ranWant" + anchor.getUserid(), -2);
                if (storedWantRandom == -2) {
                    wantRandom = random.nextInt(5) + 3;
                    SpUtils.putInt(ZimChatApplication_keyuan.getAppContext(), "ranWant" + anchor.getUserid(), wantRandom);
                } else {
                    wantRandom = SpUtils.getInt(ZimChatApplication_keyuan.getAppContext(), "ranWant" + anchor.getUserid(), -2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        // Read before the anchor-type layout below, which uses it to decide whether the chat and
        // place blocks are visible.
        appointShow = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "appointment.show", "on");
        menuWindow = new PopupWindow(ZimAnchorDetailActivity_keyuan.this);
        View menu_view = LayoutInflater.from(this).inflate(R.layout.item_menu_show_keyuan, null, false);//弹出来的对话框设置
        // Both counters are filled with random numbers, 0 to 299 fans and 0 to 9 followed, each
        // time the view is bound. The follow button then adds or subtracts 1 from the displayed
        // fan count.
        tvFansNum.setText(random.nextInt(300) + "");
        tvAttention.setText(new Random().nextInt(10) + "");
        menuWindow.setContentView(menu_view);
        menuWindow.setOutsideTouchable(true);
        // With a null background and outside touch enabled, the popup closes when the user taps
        // outside it.
        menuWindow.setBackgroundDrawable(null);
        menu_view.findViewById(R.id.setTop).setVisibility(View.GONE);//不可以置顶
        // Block: the popup closes and a confirm dialog opens. Its sure button calls addBlacklist
        // through MenuSureListener, and its cancel button only dismisses the dialog.
        menu_view.findViewById(R.id.menu_block).setOnClickListener(v -> {//屏蔽
            menuWindow.dismiss();
            Dialog blockDialog = new Dialog(this, R.style.DialogTheme);
            View view_dialog = LayoutInflater.from(this).inflate(R.layout.menu_block_keyuan, null);
            view_dialog.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            view_dialog.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            blockDialog.setContentView(view_dialog);
            blockDialog.show();
            view_dialog.findViewById(R.id.menu_cancle).setOnClickListener(new MenuCancelListener(this, blockDialog));//取消
            view_dialog.findViewById(R.id.menu_sure).setOnClickListener(new MenuSureListener(this, blockDialog));//添加屏蔽
        });
        menu_view.findViewById(R.id.menu_report).setOnClickListener(v -> {//举报
            menuWindow.dismiss();
            Intent intent = new Intent(this, ZimActivity_Report_keyuan.class);
            intent.putExtra("anchorId", anchorId + "");
            startActivity(intent);
        });
        // Clear chat: a confirm dialog whose sure button calls clearMessageRecords. That method
        // finishes the activity when the server returns code 0.
        menu_view.findViewById(R.id.menu_clear_data).setOnClickListener(v -> {//清空聊天数据
            menuWindow.dismiss();
            Dialog clearDialog = new Dialog(this, R.style.DialogTheme);
            View view_dialog = LayoutInflater.from(this).inflate(R.layout.menu_cliear_data_keyuan, null);
            view_dialog.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            view_dialog.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            clearDialog.setContentView(view_dialog);
            clearDialog.show();
            view_dialog.findViewById(R.id.menu_cancle).setOnClickListener(v1 -> clearDialog.dismiss());
            view_dialog.findViewById(R.id.menu_sure).setOnClickListener(v1 -> clearMessageRecords(clearDialog));
        });
        //头像
        Glide.with(ZimChatApplication_keyuan.getAppContext()).load(anchor.getPhoto()).asBitmap().centerCrop().into(new BitmapImageViewTarget(photo) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);//修改成圆形的
                circularBitmapDrawable.setCircular(true);
                photo.setImageDrawable(circularBitmapDrawable);
            }
        });
        String chatDetail = "";
        String userInfoJson = "";

        try {
            // The cached profile JSON is kept under "UserInfo_" + userid, and the appointment text
            // under "content_" + userid. A failed read leaves both empty.
            userInfoJson = SpUtils.getString(this, "UserInfo_" + anchor.getUserid(), "");
            chatDetail = SpUtils.getString(this, "content_" + anchor.getUserid(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }


        String state;
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                ZimUserInfoEntity userInfo = JSON.parseObject(userInfoJson, ZimUserInfoEntity.class);

                tvGrilWeight.setText(userInfo.getWeight() + "kg");
                tvGrilHobby.setText(userInfo.getHobby());
                tvGrilJob.setText(userInfo.getJob());
                // The online text defaults to "在线" when no state has been stored. It is shown only
                // to non-VIP users; VIP users and any other state hide both tvMin views.
                state = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "onLineState" + anchorId, "在线");
                if (TextUtils.equals("在线", state)) {
                    if (vipLevel == 0) {
                        tvMin.setText(state);
                    } else {
                        tvMin.setVisibility(View.INVISIBLE);
                        tvMin_d.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvMin.setVisibility(View.INVISIBLE);
                    tvMin_d.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Without a cached profile, initData generates the weight, hobby and job. They are
                // saved so that the next visit shows the same values.
                ZimUserInfoEntity userInfoEntity = new ZimUserInfoEntity();
                userInfoEntity.initData();
                tvGrilWeight.setText(userInfoEntity.getWeight() + "kg");
                tvGrilHobby.setText(userInfoEntity.getHobby());
                tvGrilJob.setText(userInfoEntity.getJob());
                SpUtils.putString(ZimAnchorDetailActivity_keyuan.this, "UserInfo_" + anchor.getUserid(), JSON.toJSONString(userInfoEntity));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (anchor == null) {
            return;
        }
        tvPersonalName.setText(anchor.getNickName() == null ? "" : anchor.getNickName());//名字
        name.setText(anchor.getNickName() != null ? anchor.getNickName() : "");//名字
        age.setText(anchor.getAge() + "岁");//年龄
        height.setText(anchor.getHeight() + "cm");//身高
        tvGrilHeight.setText(anchor.getHeight() + "cm");//身高2
        // Without a stored content entry the tvNoMarry text shows and the arrow is hidden.
        // Otherwise the first 6 characters of chatDataDetail are compared with today's date, and a
        // result of 1 hides the arrow.
        if (TextUtils.isEmpty(chatDetail)) {
            tvNoMarry.setVisibility(View.VISIBLE);
            ivChatRight.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(anchor.getChatDataDetail())) {
                int res = ChatUtils.compareMonthDay(ChatUtils.getTodayChineseDate(), anchor.getChatDataDetail().substring(0, 6));
                if (res == 1) {
                    ivChatRight.setVisibility(View.GONE);
                } else {
                    ivChatRight.setVisibility(View.VISIBLE);
                }
            }
            tvNoMarry.setVisibility(View.GONE);
        }
        ivChatRight.setOnClickListener((v) -> {//出现所有约会
            try {
                Intent intent = new Intent(this, ZimAllBlindDateActivity_keyuan.class);
                if (anchor == null) return;
                intent.putExtra("name", anchor.getNickName() == null ? "" : anchor.getNickName());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Layout by anchor type. "voice" hides the video entries and the labels, and for non-VIP
        // users it shows or hides the chat and place blocks according to appointShow. An empty
        // type only hides flVideo. Any other type shows the video and label blocks and hides the
        // chat, place and people rows.
        if (TextUtils.equals("voice", anchor.getAnchorType())) {
            flVideo.setVisibility(View.GONE);
            videoEnter.setVisibility(View.GONE);
            viewVideo.setVisibility(View.GONE);
            if (vipLevel == 0) {
                if (appointShow.equals("off")) {
                    placeFl.setVisibility(View.GONE);
                    flChat.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    viewChat.setVisibility(View.GONE);
                    peopleView.setVisibility(View.GONE);
                } else {
                    viewChat.setVisibility(View.VISIBLE);
                    placeFl.setVisibility(View.VISIBLE);
                    flChat.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    peopleView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                }
            }
            ll_label.setVisibility(View.GONE);
            viewLable.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(anchor.getAnchorType())) {
            flVideo.setVisibility(View.GONE);
        } else {
            flVideo.setVisibility(View.VISIBLE);
            videoEnter.setVisibility(View.VISIBLE);
            viewVideo.setVisibility(View.VISIBLE);
            flChat.setVisibility(View.GONE);
            viewChat.setVisibility(View.GONE);
            placeFl.setVisibility(View.GONE);
            ll_label.setVisibility(View.VISIBLE);
            viewLable.setVisibility(View.VISIBLE);
            viewBottom.setVisibility(View.GONE);
            llPerson.setVisibility(View.GONE);
            llFans.setVisibility(View.GONE);
            llOnline.setVisibility(View.GONE);
            peopleView.setVisibility(View.GONE);
        }

        // Only the exact value "Y" counts as already followed, and it sets both the flag and the
        // cancel-follow icon.
        if (anchor.getIsAttention().equals("Y")) {//关注
            attended = true;
            mAttention.setImageResource(R.drawable.selector_attend_cancel_bg);
        } else {//没有关注
            attended = false;
            mAttention.setImageResource(R.drawable.selector_attend__bg);
        }

        try {
            // A null or empty constellation shows a fixed default sign instead of a blank.
            if (anchor.getConstellation() == null || anchor.getConstellation().length() == 0) {
                constellation.setText("射手座");
            } else {
                constellation.setText(anchor.getConstellation());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "permission.use" = "off" hides the distance. Otherwise the distance shows as "<n>km", or
        // as "--" when the caller passed isShowDistance = false.
        String permission = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "permission.use", "on");
        if (permission.equals("off")) {
            distance.setVisibility(View.GONE);
            tvMin_d.setVisibility(View.GONE);
        } else {
            distance.setVisibility(View.VISIBLE);
            distance.setText(anchor.getDistance() + "km");//距离
            //如果隐藏距离
            if (!getIntent().getBooleanExtra("isShowDistance", true)) {
                distance.setText("--");
            }
        }
        // The signature is wrapped in quotation marks. An empty one shows the placeholder text,
        // also in quotes.
        if (anchor.getPersonalSign() == null || anchor.getPersonalSign().length() == 0) {
            personalSign.setText("\"还没有签名哦\"");//个人签名
        } else {
            personalSign.setText("\"" + anchor.getPersonalSign() + "\"");//个人签名
        }

        // Ids below 1000000 show only the identity badge. Larger ids also show the video and phone
        // badges.
        if (anchor.getUserid() < 1000000) {
            identity_on.setVisibility(View.VISIBLE);//实名认证
        } else {
            identity_on.setVisibility(View.VISIBLE);
            video_on.setVisibility(View.VISIBLE);
            phone_on.setVisibility(View.VISIBLE);
        }


        // The dynamic block appears only when the anchor has a dynamic. The topic name, if any, is
        // put before the text. File type "P" loads the first of the comma-separated photo URLs,
        // and any other type shows a play icon that opens its video.
        if (anchor.getDynamicBean() != null) {
            ZimDynamicBean dynamicBean = anchor.getDynamicBean();
            flDynamic.setVisibility(View.VISIBLE);
            viewLable.setVisibility(View.VISIBLE);
            dynamicGap.setVisibility(View.GONE);

            if (dynamicBean.getContent() != null && dynamicBean.getContent().length() > 0) {//显示文字
                dynamicContent.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(anchor.getDynamicBean().getTopicName())) {
                    dynamicContent.setText(anchor.getDynamicBean().getContent());
                } else {
                    dynamicContent.setText(anchor.getDynamicBean().getTopicName() + anchor.getDynamicBean().getContent());
                }
            }
            dynamicPhoto.setVisibility(View.VISIBLE);
            fl_dynamic_photo.setVisibility(View.VISIBLE);
            if ("P".equals(dynamicBean.getFileType())) {//判断是否是照片且加载
                try {
                    ImageLoader.load(this, dynamicBean.getPhotoUrl().split(",")[0], dynamicPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                play.setVisibility(View.VISIBLE);//是播放状态  就加载下面的点击事件
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//点击播放图标
                        openVideo(dynamicBean.getVideoUrl(), "");
                    }
                });
            }
        }
        //给user_id赋值
        friendId = anchor.getUserid();

        Log.e(logTag, "initView: 自我评价" + anchor.getLabelSelfEvaluation());
        List<ZimLabelBean> labelDataList = new ArrayList<>();
        if (anchor.getLabelSelfEvaluation() != null && anchor.getLabelSelfEvaluation().length() > 0) {
            // Comma-separated self-evaluation text becomes one label per part, each carrying its
            // index. For example, "a,b" gives ("a",0) and ("b",1). Empty text leaves the label
            // list empty.
            String[] labels = anchor.getLabelSelfEvaluation().split(",");//标签
            for (int i = 0; i < labels.length; i++)
                labelDataList.add(new ZimLabelBean(labels[i], i));
        }

        labelsView.setLabels(labelDataList, (label, position, data) -> {
            return data.getName();
        });
        // All three label views get the same selection settings and have every selection cleared,
        // so they start with nothing selected.
        labelsView.setSelectType(LabelsView.SelectType.MULTI);
        labelsView.setMaxSelect(0);
        labelsView.setMinSelect(0);
        labelsView.clearAllSelect();
        String labelGoodAt = anchor.getLabelTopic();//擅长
        // A null topic string becomes an empty array, so the good-at view gets an empty list
        // rather than throwing.
        String[] labelOfGoodAtArray = labelGoodAt == null ? new String[0] : labelGoodAt.split(",");
        List<ZimLabelBean> labelGoodAtList = new ArrayList<>();
        if (labelOfGoodAtArray != null && labelOfGoodAtArray.length > 0) {
            for (int i = 0; i < labelOfGoodAtArray.length; i++) {
                labelGoodAtList.add(new ZimLabelBean(labelOfGoodAtArray[i], i));
            }
        }
        goodAtLabelsView.setLabels(labelGoodAtList, (label, position, data) -> {
            return data.getName();
        });
        goodAtLabelsView.setSelectType(LabelsView.SelectType.MULTI);
        goodAtLabelsView.setMaxSelect(0);
        goodAtLabelsView.setMinSelect(0);
        goodAtLabelsView.clearAllSelect();
        try {
            // The split is inside the try block. A null state throws, skips setLabels, and leaves
            // the state labels as the layout defined them.
            String labelState = anchor.getState();
            String[] labelsArray = labelState.split(",");
            List<ZimLabelBean> labelStateList = new ArrayList<>();
            if (labelsArray != null && labelsArray.length > 0) {
                for (int i = 0; i < labelsArray.length; i++) {
                    labelStateList.add(new ZimLabelBean(labelsArray[i], i));
                }
            }
            stateLabelsView.setLabels(labelStateList, (label, position, data) -> {
                return data.getName();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        stateLabelsView.setSelectType(LabelsView.SelectType.MULTI);
        stateLabelsView.setMaxSelect(0);
        stateLabelsView.setMinSelect(0);
        stateLabelsView.clearAllSelect();
        // One cover per video is added to videoContainer, and its thumb view goes into photoViews
        // at the same index i. When isThumbnailExist is "N", the first frame is pulled from the
        // video in the background; otherwise the thumbnail URL loads. Three videos give photoViews
        // indexes 0 to 2.
        List<ZimVideo> videoSource = anchor.getVideoUrls();
        if (videoSource != null && videoSource.size() > 0) {
            for (int i = 0; i < videoSource.size(); i++) {
                View video_view = LayoutInflater.from(this).inflate(R.layout.item_video_cover_keyuan, null);
                ImageView thumbView = video_view.findViewById(R.id.photo);//视频封面的背景
                ImageView playView = video_view.findViewById(R.id.play);//播放图标
                final String videoUrl = videoSource.get(i).getVideoUrl();
                final String thumbnailUrl = videoSource.get(i).getThumbnailUrl();
                photoViews.add(thumbView);
                if (vipLevel == 0) {
                    if (videoSource.get(i).getIsThumbnailExist().equals("N")) {
                        loadVideoThumbnail(videoUrl, i);
                    }else{
                        Glide.with(this).load(videoSource.get(i).getThumbnailUrl()).into(thumbView);
                    }
                } else {
                    // Only VIP users see the play icon. The click listener below is attached for
                    // everyone but sits on the hidden icon otherwise.
                    playView.setVisibility(View.VISIBLE);
                    if(videoSource.get(i).getIsThumbnailExist().equals("N")) {
                        loadVideoThumbnail(videoUrl,i);
                    }else{
                        ImageLoader.load(this, videoSource.get(i).getThumbnailUrl(), thumbView);
                    }
                }
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openVideo(videoUrl, thumbnailUrl);
                    }
                });
                videoContainer.addView(video_view);

            }

        } else {
            // With no videos, the inline player is hidden and the empty-state icon and text are
            // shown.
            videoView.setVisibility(View.GONE);//没有视频
            noVideo.setVisibility(View.VISIBLE);
            noVideoTip.setVisibility(View.VISIBLE);
        }

        //相册
        List<String> photoUrls = anchor.getPhotoUrls();

        if (photoUrls != null && photoUrls.size() > 0) {
            for (int i = 0; i < photoUrls.size(); i++) {
                // While the activity is alive, each URL is written to "grallay" + anchorId, so the
                // last URL is the one kept, and preloaded into Glide's source disk cache. The
                // album item is inflated and added whether or not the activity is alive.
                if (!isActivityGone(this)) {
                    SpUtils.putString(ZimAnchorDetailActivity_keyuan.this, "grallay" + anchorId, photoUrls.get(i));
                    Glide.with(ZimChatApplication_keyuan.getAppContext())
                            .load(photoUrls.get(i))
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .preload();
                }
                View albumItemView = LayoutInflater.from(this).inflate(R.layout.item_detail_album_keyuan, null);
                ImageView imageView = albumItemView.findViewById(R.id.photo);
                // The index i passed here becomes the page the viewer opens on when this photo is
                // tapped.
                bindPhotoClick(imageView, photoUrls, i);
                ImageLoader.load(this, photoUrls.get(i), imageView);
                scrollContainer.addView(albumItemView);
            }
        }

    }


    /**
     * The player screen gets the video URL and an optional thumbnail URL. Dynamic videos pass an
     * empty string for the thumbnail.
     */
    private void openVideo(String url, String imageUrl) {
        Intent intent = new Intent(this, VideoActivity_keyuan.class);
        intent.putExtra("url", url);
        intent.putExtra("thumbnailUrl", imageUrl);
        startActivity(intent);
    }

    /**
     * 在后台线程取视频第一帧作为封面
     */
    private void loadVideoThumbnail(final String videoUrl, final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // setDataSource with a URL and an empty header map reads over the network,
                    // which is why this runs on its own thread.
                    retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame == null) {
                        Log.d(logTag, "bitmap为null");
                    }
                    // The message is sent even when the frame is null, so that cover is set to no
                    // bitmap. Any exception, such as a bad URL, leaves the cover untouched.
                    Message message = new Message();
                    message.what = index;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("msg", frame);
                    message.setData(bundle);
                    imageHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The dialog cannot be closed by an outside tap. Yes starts the permission request, and no
     * only closes it.
     */
    private void showLocationDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_location_keyuan, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
        ImageView noButton = dialogView.findViewById(R.id.dialog_no);
        TextView yesButton = dialogView.findViewById(R.id.dialog_yes);
        ((TextView) dialogView.findViewById(R.id.dialog_location_tv))
                .setText(Html.fromHtml("本产品是基于地理位置的附近交友软件,请务必<font color='#ff7058'>允许</font>app获取<font color='#ff7058'>地理位置</font>,否则多数功能将无法使用"));
        yesButton.setOnClickListener(v -> {
            dialog.dismiss();
            checkLocationPermissions();
        });
        noButton.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Each album photo opens the full-screen ViewPager at its own position. The adapter gets the
     * tapped view's size and screen position, and imageViewerShown lets the back key close the
     * pager instead of the activity.
     */
    private void bindPhotoClick(ImageView iv, final List<String> urls, int position) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewerShown = true;

                int[] location = new int[2];
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // On KITKAT and later the status bar height (frame.top) is added to the
                    // on-screen y. For example, a thumbnail at y = 400 with a 60 px status bar is
                    // passed as 460.
                    int statusBarHeight = frame.top;
                    v.getLocationOnScreen(location);
                    location[1] += statusBarHeight;
                } else {
                    v.getLocationOnScreen(location);
                }
                String[] urlArray = new String[urls.size()];
                v.invalidate();
                int width = v.getWidth();
                int height = v.getHeight();

                viewPager.setVisibility(View.VISIBLE);
                ImagePagerAdapter adapter = new ImagePagerAdapter(ZimAnchorDetailActivity_keyuan.this, urls.toArray(urlArray), width, height, location[0], location[1], position, true, viewPager);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
                // The offscreen limit equals the photo count, so every page stays loaded while the
                // user swipes.
                viewPager.setOffscreenPageLimit(urls.toArray(urlArray).length);
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it switches the two bottom bars. It reads the
     * intent before starting loadAnchorDetail and loadAnchorInfo, because both use anchorId and
     * anchorType.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        anchorId =  intent.getStringExtra("userid");
        chatDataDetail = intent.getStringExtra("chatDataDetail");
        chatDataAddress = intent.getStringExtra("chatDataAddress");
        anchorType = intent.getStringExtra("anchorType");
        intent.getStringExtra("distance");
        city = intent.getIntExtra("city",0);
        chat = intent.getIntExtra("chat",0);
        chatBean = (ZimChatPeopleEntity) intent.getSerializableExtra("chatData");
        vipLevel = SpUtils.getInt(ZimChatApplication_keyuan.getAppContext(), "vip", 0);
        // vip above 0 shows the VIP bar (vipAfter) and hides the other. vip 0 does the reverse.
        vipAgo.setVisibility(vipLevel > 0 ? View.GONE : View.VISIBLE);
        vipAfter.setVisibility(vipLevel > 0 ? View.VISIBLE : View.GONE);
        loadAnchorDetail();
        loadAnchorInfo();
    }


    /**
     * Counts a null, finishing or destroyed activity as gone. isDestroyed is only consulted on
     * JELLY_BEAN_MR1 and later, where it exists.
     */
    public boolean isActivityGone(Activity act) {
        return act == null ||
                act.isFinishing() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed());
    }

    /**
     * 查询约会地点列表
     */
    public void loadPlaceList() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/item/list", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                if (res == null || res.length() <= 0) {
                    return;
                }
                if (!JsonUtils.isJson(res)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(res);
                // Only code 0 with a non-null data field replaces wantPlaces. Any other answer
                // leaves the previous list.
                int errorCode = jsonObject.getInteger("code");
                if (errorCode == 0) {
                    String wantPlaceList = jsonObject.getString("data");
                    if (wantPlaceList == null) {
                        return;
                    }
                    wantPlaces.clear();
                    List<ZimChatPlaceListEntity> places = JSON.parseArray(wantPlaceList, ZimChatPlaceListEntity.class);
                    wantPlaces.addAll(places);
                    if (anchor != null && !wantPlaces.isEmpty()) {
                        String anchorWrapper_wantPhoto = SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantPhoto" + anchor.getUserid(), "");
                        // The index is drawn from the current list size. With 4 places it is 0 to
                        // 3.
                        int placeIndex = random.nextInt(wantPlaces.size());
                        if (TextUtils.isEmpty(anchorWrapper_wantPhoto)) {
                            SpUtils.putString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantPhoto" + anchor.getUserid(), wantPlaces.get(placeIndex).getPhoto());
                            SpUtils.putString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantString" + anchor.getUserid(), wantPlaces.get(placeIndex).getItemName());
                            SpUtils.putString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantSerialName" + anchor.getUserid(), wantPlaces.get(placeIndex).getSerialName());
                            // The values are read back from SpUtils right after being written, so
                            // both branches set the anchor from the same keys.
                            anchor.setWantPhoto(SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantPhoto" + anchor.getUserid(), wantPlaces.get(placeIndex).getPhoto()));
                            anchor.setSerialName(SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantSerialName" + anchor.getUserid(), ""));
                            anchor.setWantString(SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantString" + anchor.getUserid(), ""));
                        } else {
                            anchor.setWantPhoto(SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantPhoto" + anchor.getUserid(), ""));
                            anchor.setSerialName(SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantSerialName" + anchor.getUserid(), ""));
                            anchor.setWantString(SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "anchorWrapper_wantString" + anchor.getUserid(), ""));
                        }
                        // The anchor fields are set on the HTTP callback thread, and only the view
                        // update runs on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showWantPlace();
                            }
                        });
                        // The full JSON of this visit's random pick is stored under "AnchorWant" +
                        // userid.
                        SpUtils.putString(ZimChatApplication_keyuan.getAppContext(), "AnchorWant" + anchor.getUserid(), JSON.toJSONString(wantPlaces.get(placeIndex)));
                    }


                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Shows the chosen place and wantRandom + 1 as the count. For example, a stored 5 shows "6".
     * Tapping the place opens the want screen with the same count.
     */
    private void showWantPlace() {
        tvWantPlaceName.setText(anchor.getSerialName());
        int wantCount = wantRandom + 1;
        tvWantNumber.setText("" + wantCount);
        ImageLoader.load(this, anchor.getWantPhoto(), ivWantPlace);
        tvWantPlaceAddress.setText(anchor.getWantString());
        llWantPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZimAnchorDetailActivity_keyuan.this, ZimMyWantActivity_keyuan.class);
                intent.putExtra("anchor", true);
                intent.putExtra("id", anchor.getUserid());
                intent.putExtra("ran", wantRandom);
                startActivity(intent);
            }
        });
    }

    private void loadAnchorInfo() {
        // Ids below 1000000 are labeled voice with no request. Larger ids ask the server for the
        // anchor info, and only the type "video" selects the video label and type; anything else
        // selects voice.
        if (Long.valueOf(anchorId) < 1000000) {
            tvVipAfterCall.setText("语音聊天");
            anchorType = "voice";
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", anchorId);


        // FormRequestSender builds the request from the form and the API path. The callback runs
        // on an OkHttp thread, so the label change goes through runOnUiThread.
        FormRequestSender.send(builder, "/api/anchor/info")
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String data = response.body().string();
                            JSONObject jsonObject = JSON.parseObject(data);
                            String realData = jsonObject.getString("data");
                            if (realData != null) {
                                AnchorInforBean bean = JSON.parseObject(realData, AnchorInforBean.class);
                                runOnUiThread(() -> {
                                    if (bean != null) {
                                        if ("video".equals(bean.getAnchorType())) {
                                            tvVipAfterCall.setText("视频聊天");
                                            anchorType = "video";
                                        } else {
                                            tvVipAfterCall.setText("语音聊天");
                                            anchorType = "voice";
                                        }
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the anchor detail for anchorId, or for the id bound to it. On code 0 with data, it
     * parses the anchor, starts the place and appointment lookups, copies the intent values over
     * the server's, and binds the views on the UI thread.
     */
    private void loadAnchorDetail() {
        ownUserId = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userid", "");
        String loginUserId = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userid", "");

        HashMap<String, String> params = new HashMap<>();
        String boundAnchorId = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "binding" + anchorId, "null");

        // A stored "binding" entry redirects the request. For example, "binding2000001" = "15"
        // makes the page for 2000001 request anchorid 15. Without an entry the default is the
        // string "null", and the intent id is used.
        if ("null".equals(boundAnchorId)) {
            params.put("anchorid", anchorId);
        } else {
            params.put("anchorid", SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "binding" + anchorId, "null"));
        }
        params.put("userid", loginUserId);

        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/anchor/detail", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                if (res == null || res.length() <= 0 || !JsonUtils.isJson(res)) {
                    ChatUtils.showToast(ZimAnchorDetailActivity_keyuan.this, "数据返回错误");
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(res);
                    BuglyLog.i(logTag, "API_ANCHOR_DETAIL==" + res);
                    String data = jsonObject.getString("data");
                    int errorCode = jsonObject.getInteger("code");
                    Log.e(logTag, " code : " + errorCode);
                    Log.e(logTag, "data : " + data);
                    if (data != null) {
                        if (errorCode == 0) {
                            anchor = JSON.parseObject(data, ZimAnchorWrapper.class);
                            if (anchor != null) {

                                // Both lookups check the anchor, so they start only after it has
                                // been parsed.
                                loadPlaceList();
                                //查询约会
                                loadAppointments();
                                if (chatBean != null) {
                                    anchor.setChatBean(chatBean);
                                }
                                // These intent values overwrite whatever the server sent for the
                                // same fields, before bindAnchorViews reads them.
                                anchor.setChatDataDetail(chatDataDetail);
                                anchor.setChatDataAddress(chatDataAddress);
                                anchor.setAnchorType(anchorType);
                                anchor.setCity(city);
                                anchor.setChat(chat);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        bindAnchorViews();
                                    }
                                });
                                // Seeds the generated profile cache if bindAnchorViews has not
                                // written it yet.
                                if (TextUtils.isEmpty(SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "UserInfo_" + anchor.getUserid(), ""))) {
                                    SpUtils.putString(ZimAnchorDetailActivity_keyuan.this, "UserInfo_" + anchor.getUserid(), JSON.toJSONString(new ZimUserInfoEntity().initData()));
                                }
                            }


                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
        // This part runs at once, before the detail response arrives. A video type shows videoFl;
        // otherwise the "hi_" flag picks the hi button or the voice and chat buttons.
        boolean isHi = SpUtils.getBoolean(ZimAnchorDetailActivity_keyuan.this, "hi_" + anchorId, false);
        if ("video".equals(anchorType)) {
            videoFl.setVisibility(View.VISIBLE);
        } else if (isHi) {
            hiFl.setVisibility(View.GONE);
            voiceFl.setVisibility(View.VISIBLE);
            new Random().nextInt(100);
            text_chat.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.GONE);
        } else {
            hiFl.setVisibility(View.VISIBLE);
            voiceFl.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the anchor's appointments, stores them under nickname + "AppQuery" as JSON, and fills
     * the appointment card on the UI thread from values other screens keep in SpUtils.
     */
    private void loadAppointments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("anchorid", anchorId);
        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/appointment/list/anchor", params, new HttpCallback() {


            @Override
            public void onSuccess(String res) {
                try {
                    if (res == null || res.length() <= 0) {
                        return;
                    }
                    if (!JsonUtils.isJson(res)) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(res);
                    String data = jsonObject.getString("data");
                    if (data == null) {
                        return;
                    }
                    if (anchor == null) {
                        return;
                    }
                    appointments = JSON.parseArray(jsonObject.getString("data"), ZimAnchorWrapper.AppQueryListEntity.DataBean.class);
                    // An empty or missing list returns without touching the card, so the layout
                    // defaults and the visibility set in bindAnchorViews remain.
                    if (appointments == null || appointments.size() <= 0) {
                        return;
                    }
                    anchor.setAppNumber(appointments.size());
                    SpUtils.putString(ZimAnchorDetailActivity_keyuan.this, (anchor.getNickName() == null ? "" : anchor.getNickName()) + "AppQuery", JSON.toJSONString(appointments));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (anchor.getAppNumber() > 0) {
                                String appointJson = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), (anchor.getNickName() == null ? "" : anchor.getNickName()) + "AppQuery", "");
                                List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appointments = JSON.parseArray(appointJson, ZimAnchorWrapper.AppQueryListEntity.DataBean.class);
                                // The card shows only when the first appointment has both a
                                // content_ entry and an appoint_ km entry stored. Otherwise the
                                // card and arrow are hidden and tvNoMarry is shown.
                                if (!TextUtils.isEmpty(appointJson)
                                        && !TextUtils.isEmpty(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "content_" + (null == anchor.getNickName() ? "" : anchor.getNickName()) + "_" + appointments.get(0).getCreateTime(), ""))
                                        && !TextUtils.isEmpty(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "appoint_" + appointments.get(0).getName() + "km" + appointments.get(0).getCreateTime(), ""))) {
                                    int sum = 0;
                                    // The count shown is how many appointments have a stored
                                    // content_ entry, not the list size. For example, 4
                                    // appointments with 2 stored contents show "2".
                                    for (int i = 0; i < appointments.size(); i++) {
                                        if (!TextUtils.isEmpty(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "content_" + (null == anchor.getNickName() ? "" : anchor.getNickName()) + "_" + appointments.get(i).getCreateTime(), ""))) {
                                            sum += 1;
                                        }
                                    }
                                    appointNumber.setText(sum + "");
                                    appointLinear.setVisibility(View.VISIBLE);//约会事件
                                    tvNoMarry.setVisibility(View.GONE);
                                    // The text fields are filled only when a create_time_ entry
                                    // exists for the first appointment. The address falls back to
                                    // the "address" + name + "_" + time entry.
                                    if (!TextUtils.isEmpty(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "create_time_" + (null == anchor.getNickName() ? "" : anchor.getNickName()) + "_" + appointments.get(0).getCreateTime(), ""))) {
                                        ivChatRight.setVisibility(View.VISIBLE);
                                        appointContent.setText(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "content_" + (null == anchor.getNickName() ? "" : anchor.getNickName()) + "_" + appointments.get(0).getCreateTime(), ""));
                                        appointAddress.setText(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "location_" + (null == anchor.getNickName() ? "" : anchor.getNickName()) + "_" + appointments.get(0).getCreateTime(), SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "address" + appointments.get(0).getName() + "_" + appointments.get(0).getCreateTime(), "")));//地址
                                        appointKm.setText(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "AA_list" + (null == anchor.getNickName() ? "" : anchor.getNickName()) + "_" + appointments.get(0).getCreateTime(), ""));//约会点距离
                                        appointDate.setText(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "time" + (null == anchor.getNickName() ? "" : anchor.getNickName()) + "_" + appointments.get(0).getCreateTime(), ""));//约会时间
                                    }
                                } else {
                                    appointLinear.setVisibility(View.GONE);
                                    ivChatRight.setVisibility(View.INVISIBLE);
                                    tvNoMarry.setVisibility(View.VISIBLE);
                                }

                            } else {
                                ivChatRight.setVisibility(View.INVISIBLE);
                            }
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * OkHttp callback that looks up the real anchor id for activity.anchor. On success it moves stored
     * chat data from the current userid to that id, then checks the coins and the blocks. OkHttp calls
     * this off the UI thread, so UI work goes through runOnUiThread.
     */
    class RealAnchorIdCallback implements Callback {

        /**
         * The activity whose anchor, realAnchorHolder and stored chat records this callback
         * updates.
         */
        private ZimAnchorDetailActivity_keyuan activity;
        /**
         * Chooses 500 or 300 coins for the check and is passed on unchanged to
         * checkMutualBlacklist.
         */
        private boolean isVideo;

        public RealAnchorIdCallback(ZimAnchorDetailActivity_keyuan activity, boolean isVideo) {
            this.activity = activity;
            this.isVideo = isVideo;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A failed request shows a toast, and no block check runs.
            Log.d(ZimAnchorDetailActivity_keyuan.logTag, "http request error");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(ZimChatApplication_keyuan.getAppContext(), "呼叫失败");
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) {
            String data = null;
            try {
                data = response.body().string();

                BuglyLog.i(logTag, "getRealAnchorId==" + data);
                // An empty or non-JSON body is ignored with no UI feedback.
                if (data != null && data.length() > 0 && JsonUtils.isJson(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String dataJson = jsonObject.getString("data");
                    // A nonzero code returns silently, so the user sees no message and no call
                    // starts.
                    if (jsonObject.getInteger("code") != 0) {
                        return;
                    }
                    // The literal string "null" counts as no data, same as an empty value.
                    if (StringUtils.isEmpty(dataJson) || dataJson.equals("null")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ZimChatApplication_keyuan.getAppContext(), "当前主播不在线");
                            }
                        });
                        return;
                    }
                    Gson gson = new Gson();
                    //json解析
                    ZimRealAnchorIdEntity.DataBean dataBean = gson.fromJson(dataJson, ZimRealAnchorIdEntity.DataBean.class);
                    if (dataBean != null) {
                        // Maps real id to current userid, so anchor 2000001 with userid 15 stores
                        // "binding2000001" = "15".
                        SpUtils.putString(ZimChatApplication_keyuan.getAppContext(), "binding" + dataBean.getAnchorid(), anchor.getUserid() + "");
                    }
                    // Replaced even when parsing gives null. In that case the record updates are
                    // skipped, but the coin check and block check below still run.
                    realAnchorHolder = dataBean;
                    if (activity.realAnchorHolder != null) {
                        // Move stored records from the placeholder id to the real anchor id
                        List<ChatMessage> messageList = ChatRecordDao.getInstance(activity)
                                .queryByUserId(activity.anchor.getUserid());
                        // Records are looked up by the current userid, so this must run before setUserid at
                        // the end replaces it.
                        for (ChatMessage msg : messageList) {
                            msg.setTargetId(Long.valueOf(activity.realAnchorHolder.getAnchorid()));
                            Log.e("*********", "update2-->" + msg.toString());
                            ChatRecordDao.getInstance(activity).update(msg);
                        }
                        List<ChatListItem> chatListItems = ChatMessageDao.getInstance(activity)
                                .queryByUserId(activity.anchor.getUserid());
                        // In each chat list row, the side that matched the current userid becomes the real id.
                        // The other side becomes the logged-in user.
                        for (ChatListItem item : chatListItems) {
                            // The real id is narrowed with a cast to long before it is written
                            // into each row.
                            item.setAnchorId((long) activity.realAnchorHolder.getAnchorid());
                            if (item.getUserId().equals(activity.anchor.getUserid())) {
                                item.setFromId((long) activity.realAnchorHolder.getAnchorid());
                                item.setToId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext())));
                            } else {
                                item.setFromId(Long.valueOf(ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext())));
                                item.setToId((long) activity.realAnchorHolder.getAnchorid());
                            }
                            ChatMessageDao.getInstance(activity).update(item);
                        }
                        if (activity.anchor == null) {
                            return;
                        }
                        // Reverse lookups: current userid to real id, and real id to photo and nickname. A
                        // null nickname is stored as "".
                        SpUtils.putString(ZimChatApplication_keyuan.getAppContext(),
                                activity.anchor.getUserid() + "MessageSpecialIds",
                                String.valueOf(activity.realAnchorHolder.getAnchorid()));
                        // The bottom bar reads this to go straight to the block check for a bound anchor.
                        SpUtils.putBoolean(ZimChatApplication_keyuan.getAppContext(),
                                "MessageSpecialIdsboolean" + activity.realAnchorHolder.getAnchorid(), true);
                        SpUtils.putString(ZimChatApplication_keyuan.getAppContext(),
                                activity.realAnchorHolder.getAnchorid() + "MessageSpecialIdsUrl",
                                activity.anchor.getPhoto());
                        SpUtils.putString(ZimChatApplication_keyuan.getAppContext(),
                                activity.realAnchorHolder.getAnchorid() + "MessageSpecialIdsName",
                                activity.anchor.getNickName() == null ? ""
                                        : activity.anchor.getNickName());
                        // Swapped only after every lookup by the current userid is done. Later requests from
                        // the activity use the real id.
                        activity.anchor.setUserid(activity.realAnchorHolder.getAnchorid());
                    }
                    // The required coins are read on the UI thread: 500 for video, 300 for voice.
                    // For example, 400 coins allow a voice call but show the charge dialog for a
                    // video call.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            long requiredCoins = 0;
                            if (isVideo) {
                                requiredCoins = 500;
                            } else {
                                requiredCoins = 300;
                            }

                            if (SpUtils.getInt(ZimChatApplication_keyuan.getAppContext(), "coin", 0) < requiredCoins) {
                                ZimChargeDialog zimChargeDialog = new ZimChargeDialog(ZimAnchorDetailActivity_keyuan.this);
                                zimChargeDialog.show();
                                return;
                            }
                            checkMutualBlacklist(isVideo);
                        }
                    });
                }
            } catch (Exception e) {
                // An exception stops the remaining updates without undoing the ones already written, and
                // no block check runs.
                e.printStackTrace();
            }

        }

    }


    /**
     * 请求权限
     *
     * @param permissions
     */
    private void requestPermissions(String[] permissions) {
        // Request code 1000 is the value onRequestPermissionsResult checks before it starts the
        // address upload.
        ActivityCompat.requestPermissions(this, permissions, 1000);
    }

    /**
     * If coarse location is missing, both permissions are requested. If coarse is granted but fine
     * is not, they are requested again. The two conditions exclude each other, so at most one
     * request is made per call.
     */
    private void checkLocationPermissions() {
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) { //拒绝非精准定位
            requestPermissions(locationPermissions);
        }
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED && coarseLocationPermission == PackageManager.PERMISSION_GRANTED) { //拒绝精准定位
            requestPermissions(locationPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for code 1000, granted or not, starts a new upload thread.
        if (requestCode == 1000) {
            uploadThread = new Thread(new AddressUploadTask());
            uploadThread.start();
        }
    }

    /**
     * 地址上传线程
     */
    class AddressUploadTask implements Runnable {
        @Override
        public void run() {
            // 如果没有地址就等待地址上传
            while (running) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed, and the loop goes on to check the
                    // district.
                    e.printStackTrace();
                }
                DebugLog.log("上传---'");

                if (!"".equals(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "district", ""))) {
                    uploadAddress();
                    uploadLocation();
                    running = false;
                    Thread.currentThread().interrupt();
                }
            }
            DebugLog.log("上传---成功'");
        }
    }

    /**
     * Sends the stored city and district joined by "-". For example, city "A" and district "B" are
     * sent as "A-B".
     */
    private void uploadAddress() {
        String district = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "district", "");
        String city = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "city", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userid", ""));
        params.put("address", city + "-" + district);

        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/user/address/update", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Log.e("数据打印", "res:" + res);

            }

            @Override
            public void onFailure(String error) {
                Log.e("exception", error);
            }
        });
    }

    /**
     * Sends the latitude and longitude held in ZimMyDateService's static fields at the moment of
     * the call.
     */
    private void uploadLocation() {
        String userId = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);

        params.put("lat", ZimMyDateService.latitude + "");
        params.put("lng", ZimMyDateService.longitude + "");
        DebugLog.log("address----" + ZimMyDateService.latitude + "---" + ZimMyDateService.longitude);
        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/user/location/save", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }


    /**
     * 查询双方是否互相拉黑
     */
    final void checkMutualBlacklist(Boolean isVideo) {
        String recipientId = anchorId;
        String senderId = ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("recipientId", recipientId);
        params.put("senderId", senderId);
        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/consumeV2/getIsMutualBeBlackened", params, new BlockCheckCallback(this, isVideo));
    }


    /**
     * Handles the mutual-block check response. isVideo is passed unchanged to sendCallEvent.
     */
    class BlockCheckCallback implements HttpCallback {

        /**
         * Boxed Boolean, passed unchanged to sendCallEvent.
         */
        private Boolean isVideo;

        private ZimAnchorDetailActivity_keyuan activity;

        public BlockCheckCallback(ZimAnchorDetailActivity_keyuan activity, Boolean isVideo) {
            this.isVideo = isVideo;
            this.activity = activity;
        }

        @Override
        public void onSuccess(String res) {
            Log.e("ZimMessageActivity", "res : " + res);
            // The toasts and the call start run on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // An empty or non-JSON body ends the check with no message.
                        if (res == null || res.length() <= 0) {
                            return;
                        }
                        if (!JsonUtils.isJson(res)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(res);
                        int errorCode = jsonObject.getInteger("code");
                        // A nonzero code is dropped silently, so no toast appears and no call starts.
                        if (errorCode == 0) {
                            String data = jsonObject.getString("data");

                            // An empty data field also ends the check, so no call starts.
                            if (StringUtils.isEmpty(data)) {
                                return;
                            }

                            MutualBeBlackBean bean = JSON.parseObject(data, MutualBeBlackBean.class);
                            // If both flags are set, both toasts show. In either blocked case no call is started.
                            if (bean.isRecipientBlockSender() || bean.isSenderBlockRecipient()) {
                                if (bean.isRecipientBlockSender()) {
                                    ToastUtils.show(ZimChatApplication_keyuan.getAppContext(), "对方已将你拉黑");
                                }

                                if (bean.isSenderBlockRecipient()) {
                                    ToastUtils.show(ZimChatApplication_keyuan.getAppContext(), "你已将对方拉黑");
                                }
                            } else {
                                activity.sendCallEvent(isVideo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }

        @Override
        public void onFailure(String error) {
            // A failed request is only logged, so the user sees nothing and no call starts.
            Log.e("exception", error);
        }

    }

    /**
     * Builds the call event from the logged-in user's stored id, name and photo. Its type is "视频"
     * for video and "语音" for voice, and its friend id is the anchor's current userid.
     */
    final void sendCallEvent(Boolean isVideo) {
        final String userId = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userid", "");
        final String userName = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userName", "");
        final String photoUrl = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "photoUrl", "");
        final String friendId = anchor.getUserid() + "";
        ZimEventBean eventBean = new ZimEventBean();
        eventBean.setSenderid(userId);
        eventBean.setSenderName(userName);
        eventBean.setSenderPhoto(photoUrl);
        eventBean.setType(isVideo ? "视频" : "语音");
        eventBean.setContent("");
        eventBean.setFriendid(friendId);
        checkOnlineAndCall(anchor.getUserid(), eventBean, isVideo);

    }

    /**
     * Asks the server for the online state of userId. On code 0 it prepares the video or voice
     * call screen. rtmState and onlineState are read from the top level of the response, next to
     * code.
     */
    private void checkOnlineAndCall(long userId, ZimEventBean eventBean, Boolean isVideo) {//isVideo true 视频通话
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId + "");
        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/anchor/online/state", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                if (res != null && res.length() > 0 && JsonUtils.isJson(res)) {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int errorCode = jsonObject.getInteger("code");
                    String anchor_rtmState = jsonObject.getString("rtmState");
                    String onlinestate = jsonObject.getString("onlineState");
                    if (errorCode == 0) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    final String channelName = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userid", "");
                                    SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "userName", "");
                                    final String photoUrl = SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "photoUrl", "");
                                    Intent intent;
                                    if (isVideo) {
                                        intent = new Intent(ZimAnchorDetailActivity_keyuan.this, ZimVideoChatViewActivity_keyuan.class);
                                    } else {
                                        intent = new Intent(ZimAnchorDetailActivity_keyuan.this, ZimVoiceChatViewActivity_keyuan.class);
                                    }
                                    intent.putExtra("ZimEventBean", eventBean);
                                    intent.putExtra("channelName", channelName);//自己的id
                                    intent.putExtra("isSelfCall", true);
                                    if (anchor == null) return;
                                    intent.putExtra("name", anchor.getNickName() == null ? "" : anchor.getNickName());
                                    intent.putExtra("photo", photoUrl);
                                    intent.putExtra("friendid", anchor.getUserid() + "");
                                    intent.putExtra("peerPhoto", anchor.getPhoto());
                                    // Falls back to "可约" when AppConfig has no state for this
                                    // anchor.
                                    String state = AppConfig.getUserState(anchor.getUserid());
                                    if (state != null) {
                                        intent.putExtra("state", state);
                                    } else {
                                        intent.putExtra("state", "可约");
                                    }

                                    // && binds tighter than ||, so for ids above 1000000 the call
                                    // stops on a null state or on any state other than "在线" or
                                    // "上线". Smaller ids skip this check.
                                    if (userId > 1000000 && (onlinestate == null || !onlinestate.equals("在线") && !onlinestate.equals("上线"))) {
                                        Toast.makeText(ZimAnchorDetailActivity_keyuan.this, "当前用户离线或忙碌", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (anchor_rtmState != null) {
                                        anchor_rtmState.equals("Y");
                                    }

                                    // The target id is recorded in AppConfig before the call
                                    // screen starts.
                                    AppConfig.callingFriendId = anchor.getUserid() + "";
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("消息界面主播在线状态接口===", "http request error");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before readIntentExtras, because that method sets the
        // visibility of the bound bottom bars.
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(ZimAnchorDetailActivity_keyuan.this);
        setContentView(R.layout.activity_anchor_detail_keyuan);
        ButterKnife.bind(this);
        ChatDbHelper chatDbHelper = new ChatDbHelper(this);
        // Opens the robot chat WebSocket for the logged-in user's id each time the activity is
        // created.
        WebSocketClient.connect("wss://api.dating.example/chatserver/robot/chat/" + ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext()));
        readIntentExtras();
        // The low-coin overlay closes on cancel, on charge (after opening the coin screen), or on
        // a tap on its background.
        mCancelText.setOnClickListener(v -> {
            mLayoutBg.setVisibility(View.GONE);
        });
        mChargeText.setOnClickListener(v -> {
            startActivity(new Intent(this, ZimCoinActivity_keyuan.class));
            mLayoutBg.setVisibility(View.GONE);
        });
        mLayoutBg.setOnClickListener(v -> {
            mLayoutBg.setVisibility(View.GONE);
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops AddressUploadTask at its next loop check.
        running = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the photo pager is open, back only hides it and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && imageViewerShown) {
            imageViewerShown = false;

            viewPager.setVisibility(View.GONE);
            overridePendingTransition(R.anim.fade_in_for_image, R.anim.fade_out_for_image);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent. Values read by readIntentExtras keep their earlier
        // values until something reads the intent again.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When "robot.run" is anything other than "off", a RobotStartEvent is posted, but only
        // with GPS on and the location permission granted. With GPS off the user gets a toast
        // instead.
        if (!SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "robot.run", "off").equals("off")) {
            if (!LocationChecker.isGpsOpen(this)) {
                Toast.makeText(this, "为确保此软件的正常使用请打开GPS", Toast.LENGTH_SHORT).show();
                return;
            }
            if (new LocationChecker().hasLocationPermission(this)) {
                EventBus.getDefault().post(new RobotStartEvent());
            }
        }
    }

    /**
     * The path (add or cancel) is appended to the server base. The user id and friendId are read
     * when the thread runs, and the response is ignored.
     */
    private void sendAttentionRequest(final String api) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = SpUtils.getString(ZimAnchorDetailActivity_keyuan.this, "userid", "");
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", userId);
                params.put("friendid", friendId + "");

                HttpClient.getInstance().post("https://api.dating.example/chatserver/" + api, params, new HttpCallback() {
                    @Override
                    public void onSuccess(String res) {

                    }


                    @Override
                    public void onFailure(String error) {


                    }
                });

            }
        }).start();
    }

    private void clearMessageRecords(Dialog dialog) {
        // Ids from 3 to 999999 also have their local "messageList" entry emptied; for example,
        // anchorId 50 empties "50messageList". The server clear is sent for every id.
        if (Long.valueOf(anchorId + "") < 1000000 && Long.valueOf(anchorId + "") > 2) {
            SpUtils.putString(ZimChatApplication_keyuan.getAppContext(), anchorId + "messageList", "");
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("anchorid", anchorId + "");
        builder.add("userid", ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext()));

        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "loginToken", ""))
                .url("https://api.dating.example/chatserver//api/message/record/clear")
                .post(formBody)
                .build();
        Call call = okHttpClient.newBuilder().build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String res = response.body().string();
                Log.e("MessageActivity", "res：" + res);

                // On code 0 the activity finishes. The dialog is dismissed either way. A body that
                // is not JSON throws here on the UI thread.
                runOnUiThread(() -> {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        finish();
                    }
                    dialog.dismiss();
                });
            }
        });
    }

    /**
     * Adds the anchor to the logged-in user's blacklist. Code 0 finishes the activity, and the
     * dialog is dismissed after any successful response. A failed request is only logged, and the
     * dialog stays open.
     */
    final void addBlacklist(Dialog dialog) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext()));
        params.put("targetid", anchorId);

        HttpClient.getInstance().post("https://api.dating.example/chatserver/api/black/list/add", params, new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Log.d("MessageActivity", "res：" + res);

                runOnUiThread(() -> {
                    JSONObject jsonObject = JSON.parseObject(res);
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {

                        finish();

                    }
                    dialog.dismiss();
                });
            }

            @Override
            public void onFailure(String error) {
                Log.d("exception", error);
            }
        });

    }
}

/**
 * Cancel button of the block confirm dialog; it only dismisses that dialog.
 */
class MenuCancelListener implements View.OnClickListener {

    private Dialog dialog;
    private ZimAnchorDetailActivity_keyuan activity;

    public MenuCancelListener(ZimAnchorDetailActivity_keyuan activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/**
 * Sure button of the block confirm dialog. addBlacklist dismisses the dialog once the server
 * answers.
 */
class MenuSureListener implements View.OnClickListener {

    private Dialog dialog;
    private ZimAnchorDetailActivity_keyuan activity;

    public MenuSureListener(ZimAnchorDetailActivity_keyuan activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.addBlacklist(dialog);
    }
}
