/*
 * Shows the signed-in user's profile tab: each onResume (and each payment event or "pay.wx.click"
 * broadcast) calls loadUserInfo, which fetches the profile, fills the counters, nickname, coin
 * balance and avatars, and writes several values back into SpUtils. After issuing that request it
 * also starts refreshLookMe and loadNotices, whose three separate requests toggle the red-dot
 * icons on the look-me, dynamic and appointment rows. Network callbacks never touch views
 * directly; they hop to the UI thread through mActivity.runOnUiThread or the handler field. Which
 * menu rows are visible is decided once per view from SpUtils flags, and clicks route to other
 * screens using the last loaded profile. EventBus registration spans onCreate to onDestroy, while
 * the payment receiver spans onCreateView to onDestroyView.
 */
package com.briralix.date.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.briralix.date.R;
import com.briralix.date.config.AppConfig;
import com.briralix.date.config.ChatFlags;
import com.briralix.date.model.entity.ZimCommonBean;
import com.briralix.date.model.entity.ZimUserBean;
import com.briralix.date.ui.activity.ZimAlbumActivity_keyuan;
import com.briralix.date.ui.activity.ZimChatManagerActivity_keyuan;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.ui.activity.ZimCommonActivity2_keyuan;
import com.briralix.date.ui.activity.ZimDynamicListActivity;
import com.briralix.date.ui.activity.ZimEditInfoActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimMyCareActivity_keyuan;
import com.briralix.date.ui.activity.ZimSettingActivity_keyuan;
import com.briralix.date.ui.activity.ZimSignInActivity_keyuan;
import com.briralix.date.ui.activity.ZimTelFeeActivity_keyuan;
import com.briralix.date.ui.activity.ZimTermsActivity_keyuan;
import com.briralix.date.ui.activity.ZimVIPActivity_keyuan;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.dialog.chat.ChatDialog;
import com.briralix.date.ui.entity.PayedEntity;
import com.briralix.date.ui.entity.ZimQueryRedEntity;
import com.briralix.date.ui.weight.WebSocketClient;
import com.briralix.date.utils.CityLevelHelper;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.JsonUtils;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.SpUtils;
import com.briralix.date.utils.HttpClient;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 个人中心
 */
public class ZimNavMyFragment extends Fragment {

    /**
     * Last parsed profile; stays null until a user/info response carries a data field, and the
     * edit click only adds profile extras while it is non-null.
     */
    private ZimUserBean userBean = null;
    /**
     * Copied from the profile's coin value on the UI thread and passed to the coin screen as the
     * "coin" extra; it is 0 before the first successful load.
     */
    private int coinCount = 0;
    /**
     * Set after the host's timer services are bound, so the repeated loadUserInfo calls from every
     * onResume bind them only once per fragment instance.
     */
    private boolean analogShown = false;

    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.userid)
    TextView userId;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.attention_num)
    TextView attentionNum;
    @BindView(R.id.beliked_num)
    TextView belikedNum;
    @BindView(R.id.fan_num)
    TextView fanNum;
    @BindView(R.id.yinshen_view_1)
    LinearLayout yinshen_view_1;
    @BindView(R.id.corn_num)
    TextView coinNum;

    @BindView(R.id.photo_bg)
    ImageView photoBg;

    @BindView(R.id.tv_msg_count)
    TextView msgCount;
    @BindView(R.id.my_care_new)
    ImageView myCareNew;
    @BindView(R.id.my_appointment_new)
    ImageView myAppointment;
    @BindView(R.id.my_dynamic_new)
    ImageView myDynamic;
    @BindView(R.id.switch_btn_harass)
    ImageView switch_btn_harass;
    @BindView(R.id.switch_btn_1)
    ImageView switch_btn_1;

    @BindView(R.id.switch_btn)
    ImageView switch_btn;

    @BindView(R.id.contact)
    LinearLayout mContact;

    @BindView(R.id.ll_coin)
    LinearLayout mLLCoin;
    @BindView(R.id.ll_coin_view)
    View mLLCoinView;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.ll_lookme)
    LinearLayout lllookme;
    @BindView(R.id.llDynamic)
    LinearLayout llDynamic;

    @BindView(R.id.lookme_label)
    ImageView lookmeLabel;

    @BindView(R.id.sign_in)
    TextView signIn;

    @BindView(R.id.fangzhapian)
    ImageView fangzhapian;

    @BindView(R.id.sex)
    ImageView ivSex;

    /**
     * Either the size of the look-me list (when it exceeds the stored "look" count) or 0; only its
     * sign matters, as it decides the dot's visibility.
     */
    private int lookCount;
    private PayReceiver payReceiver;
    /**
     * Host activity cast in onCreateView; loadUserInfo calls refreshVipTab on it when the stored
     * vip level changes.
     */
    private ZimHomeActivity_keyuan homeActivity;

    /**
     * Captured in onAttach; the response callbacks check it for null before posting view work.
     */
    private Activity mActivity;

    /**
     * Fetches the look-me list and compares its size with the stored "look" count: 5 entries
     * against a stored 3 gives lookCount 5 and a visible dot, while 5 against a stored 5 gives 0
     * and hides it. The row itself is shown or hidden from the "appointment.show" flag right after
     * the request is issued, without waiting for the response.
     */
    private void refreshLookMe() {
        String userid = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);

        HttpClient.getInstance().request("https://api.example/chatserver//api/lookme/list", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A missing, empty or invalid body ends the callback, leaving the dot as it was.
                if (result == null || result.length() <= 0 || !JsonUtils.isValid(result)) {
                    return;
                }
                JSONObject resp = JSON.parseObject(result);
                int code = resp.getInteger("code");
                // A nonzero code or an absent data field likewise leaves the dot untouched.
                if (resp.getString("data") == null || code != 0) {
                    return;
                }
                final List<ZimCommonBean> list = JSON.parseArray(
                        resp.getString("data"), ZimCommonBean.class);
                // An empty list does not hide the dot; only a non-empty list reaches the UI
                // update.
                if (list != null && list.size() > 0 && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int look = SpUtils.getInt(
                                    ZimChatApplication_keyuan.getInstance(), "look", 0);
                            if (list.size() > look) {
                                lookCount = list.size();
                            } else {
                                lookCount = 0;
                            }
                            // The look-me row's dot shows while there are new lookers.
                            if (lookmeLabel != null) {
                                lookmeLabel.setVisibility(lookCount > 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("exception", error);
            }
        });
        // Unlike applyMenuVisibility, which needs the exact value "on", here only the exact value
        // "off" (or the missing default) hides the row, and any other value shows it.
        if (lllookme != null) {
            String appointment = SpUtils.getString(ZimChatApplication_keyuan.getInstance(),
                    "appointment.show", "off");
            if (appointment.equals("off")) {
                lllookme.setVisibility(View.GONE);
            } else {
                lllookme.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static ZimNavMyFragment newInstance() {
        ZimNavMyFragment fragment = new ZimNavMyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so handleData can run even while the view is
        // destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    /**
     * Hides rows according to stored flags; apart from the stealth row it never makes anything
     * visible, so rows keep their layout visibility unless a rule hides them. A flag counts as on
     * only when it is exactly "on". For example, with vip 0 and no "coin.show" value the coin row
     * is hidden, while with vip 1 the coin row keeps its layout state. It must run after
     * ButterKnife binding because it dereferences bound views.
     */
    private void applyMenuVisibility() {
        int vip = SpUtils.getInt(ZimChatApplication_keyuan.getInstance(), "vip", 0);
        boolean vipShow = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "vip.show", "off")
                .equals("on");
        boolean coinShow = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "coin.show", "off")
                .equals("on");
        boolean appointmentShow = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "appointment.show", "off")
                .equals("on");
        // The dynamic row depends only on "appointment.show"; the vip level does not affect it.
        if (!appointmentShow) {
            llDynamic.setVisibility(View.GONE);
        }
        // The look-me, VIP and coin rows are only hidden for users whose stored vip level is 0.
        if (vip == 0) {
            if (!appointmentShow) {
                lllookme.setVisibility(View.GONE);
            }
            if (!vipShow) {
                mLlVip.setVisibility(View.GONE);
            }
            if (!coinShow) {
                mLLCoin.setVisibility(View.GONE);
            }
        }
        // Only sex value 1 swaps in the other icon; every other value keeps the layout's default
        // image.
        int sex = SpUtils.getInt(getActivity(), "sex", 0);
        if (sex == 1) {
            ivSex.setImageResource(R.drawable.nv1);
        }
        // The stealth row is set both ways, so it reflects AppConfig.stealthEnabled each time the
        // view is created.
        if (AppConfig.stealthEnabled) {
            yinshen_view_1.setVisibility(View.VISIBLE);
        } else {
            yinshen_view_1.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the appointment row should show its dot; the entity's boolean data
     * field decides visible or gone.
     */
    private void loadAppointmentNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatUtils.getUserId(ZimChatApplication_keyuan.getInstance()));
        HttpClient.getInstance().request("https://api.example/chatserver//api/user/appointment/notice", params, new HttpCallback() {

            @Override
            public void onFailure(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                // An invalid body returns early, so the dot keeps its previous state.
                if (!JsonUtils.isValid(result)) {
                    return;
                }
                final ZimQueryRedEntity entity = JSON.parseObject(result, ZimQueryRedEntity.class);

                // The update is posted through the fragment's handler, and the null check covers
                // views that are no longer bound when the post runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myAppointment != null) {
                            myAppointment.setVisibility(entity.isData() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructed the fragment.
     */
    Handler handler = new Handler();

    /**
     * Same flow as loadAppointmentNotice, but the response decides the dynamic row's dot.
     */
    private void loadDynamicNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", ChatUtils.getUserId(ZimChatApplication_keyuan.getInstance()));
        HttpClient.getInstance().request("https://api.example/chatserver//api/user/dynamic/notice", params, new HttpCallback() {

            @Override
            public void onFailure(String error) {
                Log.e("exception", error);
            }

            @Override
            public void onSuccess(String result) {
                if (!JsonUtils.isValid(result)) {
                    return;
                }
                final ZimQueryRedEntity entity = JSON.parseObject(result, ZimQueryRedEntity.class);

                handler.post(() -> {
                    if (myDynamic != null) {
                        myDynamic.setVisibility(entity.isData() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }


    /**
     * Returns at once when no user id is stored, in which case refreshLookMe and loadNotices are
     * skipped too. Otherwise the profile request is sent, and refreshLookMe and loadNotices are
     * started right after it without waiting, so three requests run at once and each applies its
     * own result independently.
     */
    public void loadUserInfo() {
        String userid = SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "userid", "");
        if (null == userid || userid.length() == 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);

        HttpClient.getInstance().request("https://api.example/chatserver//api/user/info", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsing and SpUtils writes happen in the callback itself; only view updates
                // are moved to the UI thread below.
                if (result != null && result.length() > 0 && JsonUtils.isValid(result)) {
                    JSONObject resp = JSON.parseObject(result);
                    String strUserInfo = resp.getString("data");
                    if (strUserInfo != null) {
                        userBean = JSON.parseObject(strUserInfo, ZimUserBean.class);
                        // A non-empty phone records "intentBinding" as true; an empty phone leaves
                        // the stored flag unchanged.
                        phone = userBean.getPhone();
                        if (!TextUtils.isEmpty(phone)) {
                            SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), "intentBinding", true);
                        }
                        if (!TextUtils.isEmpty(userBean.getAddress())) {
                            // The location is corrected only while WebSocketClient.city still
                            // holds the literal "附近". The address must split on "-" into exactly
                            // two parts. For example "杭州市-西湖区" gives city "杭州" (the "市" removed)
                            // and district "西湖区". Any other number of parts changes nothing.
                            if ("附近".equals(WebSocketClient.city)) {
                                String[] addrArr = userBean.getAddress().split("-");
                                if (2 == addrArr.length) {
                                    WebSocketClient.city = addrArr[0].replace("市", "");
                                    WebSocketClient.district = addrArr[1];
                                    //校正定位结果
                                    int cityLevel = CityLevelHelper.getLevel();
                                    // The shared WebSocketClient fields are always overwritten
                                    // above. The level then chooses what is also saved: 0 saves
                                    // city and district, 1 only the city, 2 only the district, and
                                    // any other value saves nothing. Empty parts are never saved.
                                    switch (cityLevel) {
                                        case 0:
                                            if (!TextUtils.isEmpty(addrArr[0].replace("市", ""))) {
                                                SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "city", addrArr[0].replace("市", ""));
                                            }
                                            if (!TextUtils.isEmpty(addrArr[1])) {
                                                SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "district", addrArr[1]);
                                            }
                                            break;
                                        case 1:
                                            if (!TextUtils.isEmpty(addrArr[0].replace("市", ""))) {
                                                SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "city", addrArr[0].replace("市", ""));
                                            }
                                            break;
                                        case 2:
                                            if (!TextUtils.isEmpty(addrArr[1])) {
                                                SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "district", addrArr[1]);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        // Stored without an emptiness check, so an empty phone from the server
                        // overwrites the saved one.
                        SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "phone", userBean.getPhone());
                        // phone and imei are kept for the settings click, which passes them as
                        // extras; they are empty strings until the first load.
                        imei = userBean.getImei();
                    }
                }
                // The UI step is posted even when parsing failed. In that case the userBean check
                // redisplays the previously loaded profile, if there is one.
                if (mActivity != null) {
                    mActivity.runOnUiThread(() -> {
                        try {
                            // Any exception thrown inside is printed and dropped, so the screen
                            // can end up only partly updated.
                            if (userBean != null) {
                                attentionNum.setText(userBean.getConcerns() + "");
                                fanNum.setText(userBean.getFans() + "");
                                belikedNum.setText(userBean.getBeliked() + "");
                                userId.setText("ID:" + userBean.getUserid());
                                nickName.setText(userBean.getNickName());
                                coinNum.setText("金币余额:" + userBean.getCoin());
                                SpUtils.putInt(ZimChatApplication_keyuan.getInstance(), "coin", userBean.getCoin());

                                // The old level must be read before it is overwritten below. A
                                // change, such as 0 to 1, marks "isvipsuccess" and refreshes the
                                // host's VIP tab. With the steps swapped, a change would never be
                                // detected.
                                int vip = SpUtils.getInt(ZimChatApplication_keyuan.getInstance(), "vip", 0);
                                if (vip != userBean.getVip()) {
                                    SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), "isvipsuccess", true);
                                    homeActivity.refreshVipTab();
                                }

                                SpUtils.putInt(ZimChatApplication_keyuan.getInstance(), "vip", userBean.getVip());
                                SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "photoUrl", userBean.getPhoto());

                                // The sign-in entry is only ever made visible here, when the vip
                                // level is above 0 and "analog.phone" is exactly "on"; nothing in
                                // this class hides it again.
                                if (userBean.getVip() > 0) {
                                    String analogPhone = SpUtils.getString(ZimChatApplication_keyuan.getInstance(),
                                            "analog.phone", "off");
                                    if (analogPhone.equals("on")) {
                                        signIn.setVisibility(View.VISIBLE);
                                        if (!analogShown) {
                                            // Assumes the host is the home activity, as
                                            // onCreateView does.
                                            ZimHomeActivity_keyuan activity = (ZimHomeActivity_keyuan) getActivity();
                                            activity.bindTimerService();
                                            activity.bindTimerTextService();
                                            analogShown = true;
                                        }
                                    }
                                }
                                // A positive balance sets "isNeedPush" to "YES"; a zero balance
                                // does not reset it.
                                coinCount = userBean.getCoin();
                                if (coinCount > 0) {
                                    SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "isNeedPush", "YES");
                                }
                                // The photo is loaded twice through the application context:
                                // center-cropped into the avatar through PhotoBitmapTarget, and
                                // blurred (radius 14, sampling 4) into the header background. Only
                                // the background has a fallback image on error.
                                if (isAdded() && userBean.getPhoto() != null) {
                                    SharedPreferences preferences = ZimChatApplication_keyuan.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
                                    preferences.edit().clear();
                                    Glide.with(ZimChatApplication_keyuan.getInstance()).load(userBean.getPhoto()).asBitmap().centerCrop()
                                            .into(new PhotoBitmapTarget(ZimNavMyFragment.this, photo));
                                    SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "userphoto", userBean.getPhoto());
                                    Glide.with(ZimChatApplication_keyuan.getInstance())
                                            .load(userBean.getPhoto()).dontAnimate()
                                            .error(R.drawable.img_060).bitmapTransform(new BlurTransformation(mActivity, 14, 4))
                                            .into(photoBg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("exception", error);
            }
        });
        refreshLookMe();
        loadNotices();

    }

    /**
     * Shows the stored "kefu_message" count, for example 3 shows "3". Zero or less makes the badge
     * INVISIBLE, so it keeps its layout space. It returns early while the view is not bound.
     */
    public void updateMessageBadge() {
        if (msgCount == null)
            return;
        int count = SpUtils.getInt(ZimChatApplication_keyuan.getInstance(), "kefu_message", 0);
        if (msgCount != null) {
            if (count > 0) {
                msgCount.setVisibility(View.VISIBLE);
                msgCount.setText("" + count);
            } else msgCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The worker thread only issues the two notice requests; their results reach the views through
     * the handler.
     */
    public void loadNotices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDynamicNotice();
                loadAppointmentNotice();
            }
        }).start();

    }

    private String phone = "";
    private String imei = "";

    /**
     * Runs on the main thread so the toast and the reload start there; the reload refreshes the
     * coin and vip state after a payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(PayedEntity entity) {
        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
        loadUserInfo();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here rather than per call, so the callbacks can post UI work through it.
        mActivity = getActivity();
    }

    //支付广播接受
    public class PayReceiver extends BroadcastReceiver {

        /**
         * Inner class, so it can call the fragment's loadUserInfo directly; it reacts only to the
         * same action that onCreateView puts in its filter.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay.wx.click")) {
                loadUserInfo();
            }
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes first because applyMenuVisibility and the lines below use the bound views.
        View view = inflater.inflate(R.layout.fragment_navigation_user_keyuan, container, false);
        ButterKnife.bind(this, view);
        applyMenuVisibility();
        payReceiver = new PayReceiver();
        IntentFilter payintentFilter = new IntentFilter();
        payintentFilter.addAction("pay.wx.click");
        // The receiver is registered on the application context, not on the fragment's activity,
        // and unregistered in onDestroyView.
        getActivity().getApplicationContext().registerReceiver(payReceiver, payintentFilter);
        // Stored for loadUserInfo's refreshVipTab call; it assumes the host is the home activity.
        homeActivity = (ZimHomeActivity_keyuan) getActivity();
        // The anti-fraud entry is always made visible, whatever its layout state.
        fangzhapian.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Created on the first tap and reused for later taps, so the dialog is built once per fragment
     * instance.
     */
    ChatDialog fangzhapianDialog;

    @OnClick({R.id.ll_coin, R.id.ll_my_care, R.id.ll_album, R.id.ll_vip, R.id.ll_lookme, R.id.ll_setting,
            R.id.switch_btn_harass, R.id.yinshen_view, R.id.contact, R.id.attention_txt, R.id.like_txt, R.id.fan_txt,
            R.id.fl_edit, R.id.photo, R.id.fan_num, R.id.beliked_num, R.id.attention_num, R.id.yinshen_view_1, R.id.llDynamic,
            R.id.fangzhapian, R.id.sign_in})
    public void onClick(View view) {
        // The level is read fresh on each click, so it reflects the latest value saved by
        // loadUserInfo.
        int vip = SpUtils.getInt(mActivity.getApplicationContext(), "vip", 0);
        switch (view.getId()) {

            case R.id.ll_coin:
                Intent coinIntent = new Intent(getContext(), ZimCoinActivity_keyuan.class);
                coinIntent.putExtra("coin", coinCount);
                startActivity(coinIntent);
                break;

            case R.id.ll_lookme:
                startActivity(new Intent(getContext(), ZimChatManagerActivity_keyuan.class));
                break;
            case R.id.llDynamic:
                startActivity(new Intent(getContext(), ZimDynamicListActivity.class));
                break;
            case R.id.ll_my_care:
                startActivity(new Intent(getContext(), ZimMyCareActivity_keyuan.class));
                break;
            case R.id.ll_album:
                startActivity(new Intent(getContext(), ZimAlbumActivity_keyuan.class));
                break;
            case R.id.ll_vip:
                // Levels 0 and 1 open the VIP purchase screen; 2 or higher opens the phone-fee
                // screen instead.
                if (vip <= 1) {
                    startActivity(new Intent(getContext(), ZimVIPActivity_keyuan.class));
                } else {
                    startActivity(new Intent(getContext(), ZimTelFeeActivity_keyuan.class));
                }
                break;
            case R.id.ll_setting:
                Intent iSetting = new Intent(getContext(), ZimSettingActivity_keyuan.class);
                // Values from the last successful profile load, or empty strings if none has
                // completed yet.
                iSetting.putExtra("phone", phone);
                iSetting.putExtra("imei", imei);
                startActivity(iSetting);
                break;

            case R.id.contact:
                Intent intent = new Intent(getContext(), ZimTermsActivity_keyuan.class);
                intent.putExtra("isProtocol", "kefu");
                startActivity(intent);
                break;
            // The follow, fan and liked lists share one activity, which is told which list to show
            // by the "type" string.
            case R.id.attention_txt:
            case R.id.attention_num:// 关注
                Intent followIntent = new Intent(getContext(), ZimCommonActivity2_keyuan.class);
                Bundle followArgs = new Bundle();
                followArgs.putString("type", "关注");
                followIntent.putExtras(followArgs);
                startActivity(followIntent);
                break;
            case R.id.fan_txt:
            case R.id.fan_num:// 粉丝
                Intent fansIntent = new Intent(getContext(), ZimCommonActivity2_keyuan.class);
                Bundle fansArgs = new Bundle();
                fansArgs.putString("type", "粉丝");
                fansIntent.putExtras(fansArgs);
                startActivity(fansIntent);
                break;

            case R.id.like_txt:
            case R.id.beliked_num: // 被喜欢
                Intent likedIntent = new Intent(getContext(), ZimCommonActivity2_keyuan.class);
                Bundle likedArgs = new Bundle();
                likedArgs.putString("type", "被喜欢");
                likedIntent.putExtras(likedArgs);
                startActivity(likedIntent);
                break;


            case R.id.photo:
            // Without a loaded profile the editor still opens, just without the prefill extras.
            case R.id.fl_edit:// 编辑
                Intent editIntent = new Intent(getContext(), ZimEditInfoActivity_keyuan.class);
                if (userBean != null) {
                    editIntent.putExtra("photo", userBean.getPhoto());
                    editIntent.putExtra("name", userBean.getNickName());
                    editIntent.putExtra("userid", "" + userBean.getUserid());
                    editIntent.putExtra("height", "" + userBean.getHeight());
                    editIntent.putExtra("address", userBean.getAddress());
                    editIntent.putExtra("label", userBean.getLabel()); // label
                    // 情感状态
                    editIntent.putExtra("emotionState", userBean.getEmotionState()); // emotionState
                }
                startActivity(editIntent);
                break;


            // The image level reflects the new state: a stored off turns into level 1 and stored
            // on, and a stored on turns into level 0 and stored off.
            case R.id.switch_btn_harass:
                boolean harassOn = SpUtils.getBoolean(ZimChatApplication_keyuan.getInstance(),
                        ChatFlags.HARASS_KEY, false);
                if (!harassOn) {
                    switch_btn_harass.setImageLevel(1);
                } else {
                    switch_btn_harass.setImageLevel(0);
                }
                SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), ChatFlags.HARASS_KEY, !harassOn);
                break;
            // The switch counts as on when its background's constant state equals that of
            // icon_settings_on. Toggling flips the icon and writes the same value to both
            // "show_address" and "my_person_recommend".
            case R.id.yinshen_view_1:
                ConstantState constantState = switch_btn_1.getBackground()
                        .getConstantState();

                Drawable right = getResources().getDrawable(
                        R.drawable.icon_settings_on);
                ConstantState constantState_right = right
                        .getConstantState();
                if (constantState.equals(constantState_right)) {
                    switch_btn_1.setBackgroundResource(R.drawable.icon_settings_off);
                    SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), "show_address", false);
                    SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), "my_person_recommend", false);
                } else {
                    switch_btn_1.setBackgroundResource(R.drawable.icon_settings_on);
                    SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), "show_address", true);
                    SpUtils.putBoolean(ZimChatApplication_keyuan.getInstance(), "my_person_recommend", true);
                }
                break;
            // Listed among the click ids but does nothing.
            case R.id.yinshen_view:
                break;
            case R.id.fangzhapian:
                if (fangzhapianDialog == null) {
                    fangzhapianDialog = new ChatDialog(getActivity());
                    fangzhapianDialog.show();
                } else {
                    fangzhapianDialog.show();
                }
                break;

            case R.id.sign_in:
                startActivity(new Intent(getContext(), ZimSignInActivity_keyuan.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the profile, which also refreshes look-me and the notice dots, and
        // then redraws the message badge from storage.
        loadUserInfo();
        updateMessageBadge();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the same application context used in onCreateView, keeping the
        // receiver's lifetime equal to the view's.
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }


}
