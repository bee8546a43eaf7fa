/*
 * Drives the home screen's anchor tab against a seed of 25 anchors split over two pages. Two of
 * the anchors are bound by the seed to other ids that appear on page 2. The tests cover listing,
 * paging and the top list; calls gated on coins and location; binding on a call; messaging; a
 * one-time greeting; the free-chat card; payment broadcasts; and robot start. launch() builds a
 * home activity, finds the tab fragment and waits for the first page. The helpers lay the
 * RecyclerView out large enough to read every card by name and click its buttons. Static state and
 * any RTM login are reset after each test because they outlive the activities.
 */
package com.briralix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageDao;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.event.bus.RobotStartEvent;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.ui.weight.WebSocketClient;
import com.briralix.date.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.RtmClient;

/** The home tab: anchor list and top list, calls, messages, hi, free card, payment and robot start. */
public class HomeTabTest extends AppTest {
    /**
     * Every home built in a test is kept here so that closeScreens can tear it down, including the
     * second one in paymentAndRobotStart.
     */
    final List<ActivityController<ZimHomeActivity_keyuan>> launched = new ArrayList<>();
    ZimHomeActivity_keyuan home;
    ZimNavHomeFragment tab;
    RecyclerView list;
    /**
     * Only sayHiOnce sets this: a second RTM client logged in under an anchor's id, which receives
     * the greeting.
     */
    RtmClient anchor;

    static String anchor(long id, String name, String online, String rtm) {
        // The distance is id % 100 followed by ".5". For example, 100003 gives "3.5" and 2000001
        // gives "1.5". Even ids are voice anchors and odd ids are video anchors.
        return "{\"userid\":" + id + ",\"name\":\"" + name + "\",\"photoUrl\":\"http://img.example/" + id + ".png\",\"onlineState\":\""
                + online + "\",\"rtmState\":\"" + rtm + "\",\"distance\":\"" + id % 100 + ".5\",\"labelTopic\":\"旅行\",\"anchorType\":\"" + (id % 2 == 0 ? "voice" : "video") + "\"}";
    }

    /** Each anchor 100000 + n or 2000000 + n is n.5 km away. Page 1: 小雨 and 晓晓 (bound by the seed to 真一 and 真二), A3..A20; page 2: 真一, 真二, A23..A25. */
    @Override
    protected String seed() {
        // The bindings map the first two anchors, 100001 and 100002, to 2000001 and 2000002.
        StringBuilder s = new StringBuilder("{\"user\":{\"userid\":\"10001\",\"photo\":\"http://img.example/1.png\"},\"bindings\":{\"100001\":2000001,\"100002\":2000002},\"anchors\":[");
        s.append(anchor(100001, "小雨", "在线", "Y")).append(',').append(anchor(100002, "晓晓", "在线", "Y"));
        for (int i = 3; i <= 25; i++) {
            // Slots 21 and 22 hold the bound targets: the first is online without RTM, and the
            // second is offline with RTM. Every other anchor is offline when i is a multiple of 3,
            // as A3 and A6 are.
            s.append(',').append(i == 21 ? anchor(2000001, "真一", "在线", "N") : i == 22 ? anchor(2000002, "真二", "离线", "Y")
                    : anchor(100000 + i, "A" + i, i % 3 == 0 ? "离线" : "在线", "Y"));
        }
        return s.append("]}").toString();
    }

    @After
    public void closeScreens() {
        // Each controller is taken down in lifecycle order so that receivers and listeners from
        // this test do not carry over.
        for (ActivityController<ZimHomeActivity_keyuan> c : launched) c.pause().stop().destroy();
        // These statics persist across tests in the same JVM, so they are cleared here.
        WebSocketClient.instance = null;
        ZimCoinActivity_keyuan.purchaseStarted = false;
        if (anchor != null) anchor.logout(null);
    }

    void launch() {
        launched.add(Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup());
        home = launched.get(launched.size() - 1).get();
        // If more than one fragment matches, the last one found is used.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZimNavHomeFragment) tab = (ZimNavHomeFragment) f;
        }
        list = tab.getView().findViewById(R.id.rv_msg);
        // Page 1 holds 20 anchors, so a count of at least 20 means the first page has arrived.
        await(() -> list.getAdapter().getItemCount() >= 20);
    }

    /** Lays the list out tall enough for every item, and returns the item views. */
    static List<View> items(RecyclerView rv) {
        // A 20000-pixel exact size in both directions makes the RecyclerView bind every item as a
        // child, instead of only those that fit a default-sized window.
        int big = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        rv.measure(big, big);
        rv.layout(0, 0, 20000, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    static String name(View v) {
        return ((TextView) v.findViewById(R.id.tv_name)).getText().toString();
    }

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View v : items(rv)) out.add(name(v));
        return out;
    }

    static View card(RecyclerView rv, String name) {
        for (View v : items(rv)) if (name.equals(name(v))) return v;
        // The card whose tv_name matches is returned. If none matches, the error names the missing
        // card instead of failing later on null.
        throw new AssertionError("no card " + name);
    }

    void click(String name, int button) {
        card(list, name).findViewById(button).performClick();
    }

    long listRequests() {
        // Only exact matches of the list path are counted, so other anchor requests do not inflate
        // the number.
        return server.requests().stream().filter("/api/voice/anchor/list"::equals).count();
    }

    static Intent started(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // The screen may start only after an async reply, so this waits first.
        // getNextStartedActivity then removes the intent, so the next call sees the next screen.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void anchorListRefreshLoadMoreAndTopList() {
        launch();
        RecyclerView top = tab.getView().findViewById(R.id.rv_top);
        // The top list holds 10 anchors and must lay them out horizontally.
        await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 10);
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) top.getLayoutManager()).getOrientation());
        // containsAll leaves the order of the top list unchecked.
        assertTrue(names(top).containsAll(List.of("A11", "A15", "A20")));
        // A3, id 100003, is seeded offline, and the tab stores each anchor's state under
        // onLineState plus the id.
        assertEquals("离线", SpUtils.getString(app, "onLineState100003", null));
        List<String> page1 = new ArrayList<>(List.of("小雨", "晓晓"));
        for (int i = 3; i <= 20; i++) page1.add("A" + i);
        Map<String, Integer> distance = new HashMap<>();
        for (View v : items(list)) {
            TextView km = v.findViewById(R.id.tv_distance);
            distance.put(name(v), km.getVisibility());
            // On page 1, each id ends in the card's position, so a shown distance equals index + 1
            // followed by ".5km". For example, A3 at index 2 shows "3.5km".
            if (km.getVisibility() == View.VISIBLE) assertEquals(page1.indexOf(name(v)) + 1 + ".5km", km.getText().toString());
        }
        // Not every card must show its distance, but at least two do. The map records which ones,
        // so the same cards can be checked after loading more.
        assertTrue(distance.values().stream().filter(shown -> shown == View.VISIBLE).count() >= 2);
        SmartRefreshLayout layout = tab.getView().findViewById(R.id.refresh_layout);
        tab.onRefresh(layout);
        await(() -> names(list).equals(page1));
        // Launch makes two list requests, as paymentAndRobotStart also waits for, so this refresh
        // brings the count to three.
        assertEquals(3, listRequests()); // page 1 again; the top list from the cache
        tab.onLoadMore(layout);
        List<String> both = new ArrayList<>(page1);
        // Page 2 starts with the two bound targets from slots 21 and 22, then A23 to A25.
        both.addAll(List.of("真一", "真二", "A23", "A24", "A25"));
        await(() -> names(list).equals(both));
        for (View v : items(list)) {
            Integer shown = distance.get(name(v));
            // A card keeps the distance visibility it had before the second page loaded.
            if (shown != null) assertEquals(shown.intValue(), v.findViewById(R.id.tv_distance).getVisibility());
        }
        // Setting the last show time 25 hours back makes the cached top list stale. After load
        // more the count is 4; this refresh adds page 1 (5) and the top list (6).
        SpUtils.putString(app, "topic_show_time", String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L));
        tab.onRefresh(layout);
        await(() -> listRequests() == 6);
    }

    @Test
    public void tabsSwitchTheirPages() {
        launch();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.vp_home);
        // Clicking my, video and home in that order must show pages 2, 1 and 0.
        int[] tabs = {R.id.tab_my, R.id.tab_video, R.id.tab_home};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(2 - i, pager.getCurrentItem());
        }
        // The pager drops the view of a page out of reach and builds it again on the way back.
        home.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        // commitNow applies both steps synchronously; the list must then be looked up again,
        // because the old view is gone.
        home.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        list = tab.getView().findViewById(R.id.rv_msg);
        await(() -> list.getAdapter().getItemCount() >= 20);
        // After the view is rebuilt there is still exactly one receiver for pay.reportsucc, so
        // rebuilding the view must not register a second one.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("pay.reportsucc")).size());
    }

    @Test
    public void callNeedsCoinsAndLocation() {
        launch();
        View recharge = tab.getView().findViewById(R.id.layout_bg);
        // No balance is stored yet, so a call shows the recharge layer instead of starting.
        click("小雨", R.id.btn_call);
        assertEquals(View.VISIBLE, recharge.getVisibility());
        // tv_1 only closes the layer, while tv_2 closes it and opens the coin screen.
        tab.getView().findViewById(R.id.tv_1).performClick();
        assertEquals(View.GONE, recharge.getVisibility());
        click("小雨", R.id.btn_call);
        tab.getView().findViewById(R.id.tv_2).performClick();
        started(ZimCoinActivity_keyuan.class);
        assertEquals(View.GONE, recharge.getVisibility());

        // With a balance set, location is the remaining gate, so the permissions granted in setup
        // are taken back.
        coins(300);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click("小雨", R.id.btn_call);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("地理位置"));
        // No real/anchor request went out, so a call without location stops before any binding.
        assertTrue(server.requests().stream().noneMatch(p -> p.contains("real/anchor")));
    }

    @Test
    public void callFromCardBindsTheRealAnchor() {
        // The balance is set, and a chat record and list row are stored under the unbound id,
        // before launch, so the call can be checked for moving them to the bound id.
        coins(300);
        ChatMessage record = new ChatMessage();
        record.setPeerId(100001L);
        record.setFromId("100001");
        record.setToId("10001");
        record.setContent("你好");
        ChatRecordDao.getInstance(app).insert(record);
        ChatListItem row = new ChatListItem();
        row.setPeerId(100001L);
        row.setFromId(100001L);
        row.setToId(10001L);
        ChatMessageDao.getInstance(app).insert(row);
        launch();

        click("小雨", R.id.btn_call);
        Intent call = started(ZimVoiceChatViewActivity_keyuan.class);
        // After the call, the binding is stored both ways, and the anchor's name and photo are
        // stored under the bound id.
        assertEquals("100001", SpUtils.getString(app, "binding2000001", null));
        assertEquals("2000001", SpUtils.getString(app, "100001MessageSpecialIds", null));
        assertEquals("小雨", SpUtils.getString(app, "2000001MessageSpecialIdsName", null));
        assertEquals("http://img.example/100001.png", SpUtils.getString(app, "2000001MessageSpecialIdsUrl", null));
        // The record now belongs to the bound id. The list row's sender is rewritten to it, while
        // the receiver stays the user.
        assertTrue(ChatRecordDao.getInstance(app).queryByPeerId(100001L).isEmpty());
        assertEquals("你好", ChatRecordDao.getInstance(app).queryByPeerId(2000001L).get(0).getContent());
        ChatListItem moved = ChatMessageDao.getInstance(app).queryChatListByPeerId(2000001L).get(0);
        assertEquals(Long.valueOf(2000001L), moved.getFromId());
        assertEquals(Long.valueOf(10001L), moved.getToId());
        assertEquals("语音", ((ZimEventBean) call.getSerializableExtra("ZimEventBean")).getType());
        // The channel is named after the caller's own user id.
        assertEquals("10001", call.getStringExtra("channelName"));
        assertTrue(call.getBooleanExtra("isSelfCall", false));
        assertEquals("小雨", call.getStringExtra("name"));
        // photo is the caller's own picture and peerPhoto is the listed anchor's picture.
        assertEquals("http://img.example/1.png", call.getStringExtra("photo"));
        assertEquals("2000001", call.getStringExtra("friendid"));
        assertEquals("http://img.example/100001.png", call.getStringExtra("peerPhoto"));
        assertEquals("可约", call.getStringExtra("state"));
        assertTrue(call.getBooleanExtra("iszid", false));
        // friendid carries the bound id, while zid carries the id shown on the card.
        assertEquals("100001", call.getStringExtra("zid"));

        click("小雨", R.id.btn_call); // bound now; 真一's RTM is off: a push, then the voice call
        started(ZimVoiceChatViewActivity_keyuan.class);
        // This is the first push recorded, so the earlier call, made before the binding was
        // stored, sent none.
        assertEquals("2000001", server.pushes().get(0).get("anchorId"));
        assertEquals("语音", server.pushes().get(0).get("type"));
        assertEquals("阿明 http://img.example/1.png", server.pushes().get(0).get("senderName") + " " + server.pushes().get(0).get("senderPhoto"));

        click("晓晓", R.id.btn_call);
        // The second card's bound target is seeded offline, so the call ends in a toast and no
        // screen starts.
        await(() -> "当前用户离线或忙碌".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void messageFromCard() {
        launch();
        click("晓晓", R.id.btn_message);
        Intent intent = started(ZimMessageActivity_keyuan.class);
        assertEquals("100002", intent.getStringExtra("friendId"));
        assertEquals("晓晓", intent.getStringExtra("targetName"));
        assertEquals("http://img.example/100002.png", intent.getStringExtra("photoUrl"));
        // With GPS off, messaging is blocked with a toast even though the location permissions are
        // still granted.
        gps(false);
        click("晓晓", R.id.btn_message);
        assertEquals("为确保此软件的正常使用请打开GPS", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sayHiOnce() {
        List<String> got = new CopyOnWriteArrayList<>();
        // A separate RTM client logged in as 100002 catches whatever the hi button sends to that
        // anchor.
        anchor = RtmClient.createInstance(app, "", (message, peerId) -> got.add(message.getText()));
        anchor.login("", "100002", null);
        launch();
        click("晓晓", R.id.btn_hi);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        await(() -> got.size() == 1);
        // The message is a ZimEventBean in JSON, and its content must match the chat record stored
        // for the anchor.
        String greeting = JSON.parseObject(got.get(0), ZimEventBean.class).getContent();
        assertEquals(greeting, ChatRecordDao.getInstance(app).queryByPeerId(100002L).get(0).getContent());
        // The hi_ flag for the anchor records that the greeting went out and switches the button's
        // label.
        assertTrue(SpUtils.getBoolean(app, "hi_100002", false));
        assertEquals(app.getString(R.string.adapters_hi_done), ((TextView) card(list, "晓晓").findViewById(R.id.btn_hi)).getText().toString());
        // The popup closes by itself, so this waits for it to close before the second tap.
        await(() -> !popup.isShowing());
        click("晓晓", R.id.btn_hi);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The second tap sends nothing and stores nothing, because the flag is already set.
        assertEquals(1, got.size());
        assertEquals(1, ChatRecordDao.getInstance(app).queryByPeerId(100002L).size());
    }

    @Test
    public void freeChatCardTip() {
        // With vip.show on, the tip shows two free-chat cards; confirming the trial dialog uses
        // one of them.
        SpUtils.putString(app, "vip.show", "on");
        launch();
        TextView tip = tab.getView().findViewById(R.id.tvFreeCardNum);
        assertEquals("畅聊卡X2>>", tip.getText().toString());
        tab.getView().findViewById(R.id.tiyan).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "畅聊卡X1>>".equals(tip.getText().toString()));
        SpUtils.putString(app, "vip.show", "off");
        // Pausing and resuming makes the tab read vip.show again, which hides the trial button.
        launched.get(0).pause().resume();
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tiyan).getVisibility());
    }

    @Test
    public void paymentAndRobotStart() {
        launch();
        // Launch makes two list requests, and each pay.reportsucc broadcast adds one more.
        await(() -> listRequests() == 2);
        app.sendBroadcast(new Intent("pay.reportsucc").putExtra("pay", 1));
        await(() -> listRequests() == 3);
        // A broadcast with pay 1 sets vip to 1. A later one with pay 0 and purchaseStarted true
        // refreshes the list but leaves vip at 1.
        assertEquals(1, SpUtils.getInt(app, "vip", 0));
        ZimCoinActivity_keyuan.purchaseStarted = true;
        app.sendBroadcast(new Intent("pay.reportsucc").putExtra("pay", 0));
        await(() -> listRequests() == 4);
        assertEquals(1, SpUtils.getInt(app, "vip", 0));

        // an anchor's detail opens the user's robot socket and, resumed, has the home tab start the robot
        SpUtils.putString(app, "robot.run", "on");
        Robolectric.buildActivity(ZimAnchorDetailActivity_keyuan.class, new Intent(app, ZimAnchorDetailActivity_keyuan.class).putExtra("userid", "100001")).setup();
        // Robot frames are kept per user id; the first frame from this user must have the type
        // start_robot.
        await(() -> !server.robotFrames("10001").isEmpty());
        assertEquals("start_robot", JSON.parseObject(server.robotFrames("10001").get(0)).getString("type"));

        // With the static client cleared, the new tab has no socket, so starting the robot has to
        // go through init records instead.
        WebSocketClient.instance = null;
        launch(); // a new tab, as yet unstarted, with no socket open: the init record instead
        // Two init records exist once the second tab is up, and the robot start event adds the
        // third, whose content type is init_default.
        await(() -> server.inits().size() == 2);
        EventBus.getDefault().post(new RobotStartEvent());
        await(() -> server.inits().size() == 3);
        assertEquals("init_default", JSON.parseObject(server.inits().get(2).get("content")).getString("type"));
    }
}
