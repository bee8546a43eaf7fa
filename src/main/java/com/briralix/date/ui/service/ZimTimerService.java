/*
 * Simulates an incoming voice call. A client binds, then calls TimerBinder.start with an activity;
 * five seconds later, startCall picks a random anchor from the cached home list and opens the
 * voice chat screen from that activity with the anchor as the caller. The delayed task runs on the
 * main looper and is cancelled when the service is destroyed. randomAnchor is also used by
 * ZimTimerTextService.
 */
package com.briralix.date.ui.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briralix.date.config.AppConfig;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.SpUtils;

import java.util.List;
import java.util.Random;

/**
 * 模拟来电：绑定后延时几秒，首页列表里的一个主播打来一次语音电话
 */
public class ZimTimerService extends Service {

    /**
     * One main-looper handler runs the delayed call on the UI thread and lets onDestroy cancel
     * everything still pending.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public class TimerBinder extends Binder {
        public void start(final Activity activity) {
            // Each start posts its own delayed call, so starting twice gives two calls. The
            // activity stays referenced until the call runs.
            handler.postDelayed(() -> startCall(activity), 5000L);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TimerBinder();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, so a call queued less than 5 s before the
        // service is destroyed never fires.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A random anchor of the cached home list ("firstList"), or null when it is empty.
     */
    public static ZimGirlBean randomAnchor(Context context) {
        // Returns null for a missing or empty "firstList", or if it parses to null or an empty
        // list; for example, a list of 3 gives index 0, 1 or 2.
        String json = SpUtils.getString(context, "firstList", "");
        if (TextUtils.isEmpty(json)) return null;
        List<ZimGirlBean> list = JSON.parseArray(json, ZimGirlBean.class);
        if (list == null || list.isEmpty()) return null;
        return list.get(new Random().nextInt(list.size()));
    }

    void startCall(Activity activity) {
        ZimGirlBean anchor = randomAnchor(activity);
        // With no cached list, no call is shown.
        if (anchor == null) return;
        String myId = SpUtils.getString(activity, "userid", "");
        String friendId = anchor.getUserid() + "";
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(friendId);
        bean.setSenderName(anchor.getName());
        bean.setSenderPhoto(anchor.getPhotoUrl());
        bean.setType("语音");
        bean.setContent("");
        // Sender and friend are set as if the anchor had called the stored user: the anchor is the
        // sender, and the user's own id is the friend.
        bean.setFriendid(myId);
        Intent intent = new Intent(activity, ZimVoiceChatViewActivity_keyuan.class);
        intent.putExtra("ZimEventBean", bean);
        // The user's own id doubles as the channel name, and isSelfCall is false because this side
        // did not place the call.
        intent.putExtra("channelName", myId);
        intent.putExtra("isSelfCall", false);
        intent.putExtra("name", anchor.getName());
        // photo is the user's own picture, and peerPhoto is the anchor's.
        intent.putExtra("photo", SpUtils.getString(activity, "photoUrl", ""));
        intent.putExtra("friendid", friendId);
        intent.putExtra("peerPhoto", anchor.getPhotoUrl());
        String state = AppConfig.getState(anchor.getUserid());
        // Falls back to "可约" when AppConfig has no state for this anchor.
        intent.putExtra("state", state != null ? state : "可约");
        activity.startActivity(intent);
    }
}
