/*
 * Hosts the three-tab home screen and the app's RTM session. onCreate wires the tab TextViews to a
 * ViewPager so that taps and swipes keep the same index highlighted. It then creates the shared
 * RtmClient in ChatUtils and logs in with the stored token. RtmListener turns each incoming peer
 * message into a stored chat record and refreshes an open chat screen for that peer. It also posts
 * notification, wake-lock and refresh work to the main-thread handler. The two timer services are
 * bound on demand and unbound in onDestroy.
 */
package com.briralix.date.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.ui.fragment.ZimNavMyFragment;
import com.briralix.date.ui.fragment.ZimNavVideoFragment;
import com.briralix.date.ui.service.ZimTimerService;
import com.briralix.date.ui.service.ZimTimerTextService;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.SpUtils;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * 首页：三个tab（首页、视频、我的），登录RTM并接收新消息
 */
public class ZimHomeActivity_keyuan extends AppCompatActivity implements View.OnClickListener {

    ViewPager viewPager;
    TextView[] tabs;
    HomePagerAdapter pagerAdapter;
    // The last incoming message; ChatOpenRunnable builds the notification from it.
    ZimEventBean lastMessage;
    /**
     * Main-looper handler for the work posted by RtmListener and refreshVipTab; onDestroy clears
     * it so none of that work runs after the activity is gone.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Hold the result of each bindService call, so that onDestroy unbinds only the connections
     * that were actually bound; unbinding an unbound connection throws IllegalArgumentException.
     */
    boolean timerBound, timerTextBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_keyuan);
        viewPager = findViewById(R.id.vp_home);
        // The array order defines the tab index (0 home, 1 video, 2 my), matching the fragment
        // order in HomePagerAdapter.
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_video), findViewById(R.id.tab_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Both swipes and tab taps end here, because onClick only moves the pager and this
        // listener does the highlighting.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener reacts only to later page changes, so the first tab is highlighted by hand.
        selectTab(0);

        RtmListener listener = new RtmListener(this);
        // Stored in the static ChatUtils.rtmClient so other code can reach this session; every
        // peer message for the session goes to listener.
        ChatUtils.rtmClient = RtmClient.createInstance(getApplicationContext(), "", listener);
        // Logs in with the stored "loginToken" and this user's id; the login result goes to a
        // HomeMessageCallback built around the same listener.
        ChatUtils.rtmClient.login(SpUtils.getString(this, "loginToken", ""), ChatUtils.getUserId(this), new HomeMessageCallback(listener));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are matched by identity; setCurrentItem fires onPageSelected when the page
            // changes, and that call updates the highlight.
            if (tabs[i] == v) viewPager.setCurrentItem(i);
        }
    }

    void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            // Colors are ARGB: the selected tab gets 0xFFFF4F7E, the others 0xFF666666, both fully
            // opaque.
            tabs[i].setTextColor(i == position ? 0xFFFF4F7E : 0xFF666666);
        }
    }

    /**
     * VIP状态变化后刷新页面
     */
    public void refreshVipTab() {
        // Posted, so the my tab is rebuilt after its caller has stored the new VIP level.
        handler.post(() -> pagerAdapter.refresh(true));
    }

    /**
     * 模拟来电：绑定后由服务延时打来一次语音电话
     */
    public void bindTimerService() {
        // BIND_AUTO_CREATE creates the service if needed; once connected, timerConnection calls
        // start on its binder with this activity.
        timerBound = bindService(new Intent(this, ZimTimerService.class), timerConnection, BIND_AUTO_CREATE);
    }

    /**
     * 模拟消息：绑定后由服务延时发来一条消息
     */
    public void bindTimerTextService() {
        timerTextBound = bindService(new Intent(this, ZimTimerTextService.class), timerTextConnection, BIND_AUTO_CREATE);
    }

    final ServiceConnection timerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The instanceof check means start is called only on a TimerBinder; any other binder
            // is ignored.
            if (service instanceof ZimTimerService.TimerBinder)
                ((ZimTimerService.TimerBinder) service).start(ZimHomeActivity_keyuan.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    final ServiceConnection timerTextConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // As above, start is called only when the binder is a TimerTextBinder.
            if (service instanceof ZimTimerTextService.TimerTextBinder)
                ((ZimTimerTextService.TimerTextBinder) service).start(ZimHomeActivity_keyuan.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onDestroy() {
        // Only connections recorded as bound are unbound, and this happens before super.onDestroy.
        if (timerBound) unbindService(timerConnection);
        if (timerTextBound) unbindService(timerTextConnection);
        // A null token removes every pending runnable, including the delayed wake-lock release;
        // the lock still ends at its 10 s timeout.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragments are created once with the adapter, and getItem returns them by index: 0
         * home, 1 video, 2 my.
         */
        final Fragment[] fragments = {ZimNavHomeFragment.newInstance(), ZimNavVideoFragment.newInstance(),
                ZimNavMyFragment.newInstance()};

        HomePagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page reaches RESUMED; the other pages stop at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        // The my tab's views depend on the VIP level: a refresh rebuilds them.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return object instanceof ZimNavMyFragment ? POSITION_NONE : POSITION_UNCHANGED;
        }

        /**
         * notifyDataSetChanged makes the pager call getItemPosition for every page, so only the my
         * tab's views are rebuilt.
         */
        public void refresh(boolean refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * 收到的每条RTM消息：存为与发送者的聊天记录，发通知，点亮屏幕片刻，刷新页面
     */
    public static class RtmListener implements RtmClientListener {
        /**
         * The activity whose context, handler and lastMessage field every callback below uses.
         */
        ZimHomeActivity_keyuan activity;

        public RtmListener(ZimHomeActivity_keyuan activity) {
            this.activity = activity;
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // Each message body is parsed as the same ZimEventBean JSON that the chat and call
            // screens send.
            ZimEventBean bean = JSON.parseObject(message.getText(), ZimEventBean.class);
            // A recall is not stored; the recalled record stays.
            if (!"recall".equals(bean.getType())) {
                ChatMessage record = new ChatMessage();
                // peerId must be a decimal long; it is both the conversation key and the record's
                // fromId, which is how the chat screen places the row on the peer's side.
                record.setPeerId(Long.valueOf(peerId));
                record.setFromId(peerId);
                record.setToId(ChatUtils.getUserId(activity));
                record.setContent(bean.getContent());
                // Only the type "picture" maps to TYPE_PICTURE; every other stored type is saved
                // as text.
                record.setType("picture".equals(bean.getType()) ? ChatMessage.TYPE_PICTURE : ChatMessage.TYPE_TEXT);
                record.setTime(System.currentTimeMillis());
                ChatRecordDao.getInstance(activity).insert(record);
                // openScreen and currentPeerId are static fields set by the chat screen; the new
                // record shows at once only when that screen is open for this same peer.
                ZimMessageActivity_keyuan chat = ZimMessageActivity_keyuan.openScreen;
                if (chat != null && peerId.equals(ZimMessageActivity_keyuan.currentPeerId)) chat.refreshConversation();
            }
            // Set even for recalls, so the runnable posted next always sees the newest message.
            activity.lastMessage = bean;
            // runOnUiThread runs the runnable immediately when called on the UI thread and posts
            // it otherwise.
            activity.runOnUiThread(new ChatOpenRunnable(this));
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "date:message");
            // A partial wake lock with a 10,000 ms timeout, so it is released even if the posted
            // release never runs.
            lock.acquire(10 * 1000L);
            // The release is scheduled 3 s later, well before the 10 s timeout.
            activity.handler.postDelayed(new WakeLockReleaseRunnable(this, lock), 3000L);
            // Queued on the same main-thread handler, after the release has been scheduled.
            activity.handler.post(new HomeDelayRunnable(this));
        }
    }
}
