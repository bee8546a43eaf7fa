/*
 * Simulates an incoming chat text. After binding, TimerTextBinder.start waits three seconds and
 * picks a random cached anchor through ZimTimerService.randomAnchor. It then passes a JSON
 * ZimEventBean to the home screen's RtmListener as if the messaging client had received it from
 * that anchor. Deliveries still pending are dropped when the service is destroyed.
 */
package com.briralix.date.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.ChatUtils;

/**
 * 模拟消息：绑定后延时几秒，首页列表里的一个主播发来一条消息，按收到的RTM消息处理
 */
public class ZimTimerTextService extends Service {

    final Handler handler = new Handler(Looper.getMainLooper());

    public class TimerTextBinder extends Binder {
        public void start(final ZimHomeActivity_keyuan activity) {
            // Posted to the main looper, so receiveMessage and the listener it calls run on the UI
            // thread.
            handler.postDelayed(() -> receiveMessage(activity), 3000L);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TimerTextBinder();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void receiveMessage(ZimHomeActivity_keyuan activity) {
        ZimGirlBean anchor = ZimTimerService.randomAnchor(activity);
        // With no cached home list, no message is made.
        if (anchor == null) return;
        String anchorId = anchor.getUserid() + "";
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(anchorId);
        bean.setSenderName(anchor.getName());
        bean.setSenderPhoto(anchor.getPhotoUrl());
        bean.setType("text");
        bean.setContent(activity.getString(R.string.timer_text_message));
        bean.setFriendid(ChatUtils.getUserId(activity));
        // getRtmClient creates and logs in a client if there is none yet, because createMessage
        // needs one; anchorId is passed as the peer the text came from.
        new ZimHomeActivity_keyuan.RtmListener(activity)
                .onMessageReceived(ChatUtils.getRtmClient(activity).createMessage(JSON.toJSONString(bean)), anchorId);
    }
}
