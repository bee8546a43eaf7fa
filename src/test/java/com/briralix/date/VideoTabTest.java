/*
 * Checks the video tab of the home screen against a seed built in code. The tests cover paging the
 * anchor list ten at a time, opening an anchor's detail from its photo, and the checks a video
 * call passes through: the blacklist in either direction, coins, online state and the RTM flag.
 * open() builds the home activity, switches to the video tab and keeps the fragment, its
 * RecyclerView and its SmartRefreshLayout in fields. Paging is driven by calling the fragment's
 * onLoadMore and onRefresh directly. Names, cards and started intents come from HomeTabTest's
 * static helpers, and closeScreen tears the activity down after each test.
 */
package com.briralix.date;

import static com.briralix.date.HomeTabTest.card;
import static com.briralix.date.HomeTabTest.names;
import static com.briralix.date.HomeTabTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.ZimAnchorDetailActivity_keyuan;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.ui.fragment.ZimNavVideoFragment;
import com.briralix.date.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The video tab: its pages, an anchor's detail, and the video chat from a card. */
public class VideoTabTest extends AppTest {
    /**
     * All four are set by open(), which every test calls first. screen is kept so that closeScreen
     * can tear the activity down.
     */
    ZimNavVideoFragment tab;
    RecyclerView list;
    SmartRefreshLayout layout;
    ActivityController<ZimHomeActivity_keyuan> screen;

    /** 32 video anchors: 甜甜 (RTM on), 糖糖 (RTM off), 冰冰 (offline), 黑黑 (blocked by me), 墨墨 (blocks me), V6..V32. */
    @Override
    protected String seed() {
        StringBuilder s = new StringBuilder("{\"user\":{\"userid\":\"10001\",\"photo\":\"http://img.example/1.png\"},\"blacklist\":[{\"userid\":\"10001\",\"targetid\":\"1000004\"},"
                + "{\"userid\":\"1000005\",\"targetid\":\"10001\"}],\"anchors\":[");
        String[] names = {"甜甜", "糖糖", "冰冰", "黑黑", "墨墨"};
        for (int i = 1; i <= 32; i++) {
            // Example: i=3 gives userid 1000003, name 冰冰, photo 3.png, onlineState 离线 and rtmState
            // Y, and i=6 gives V6. userid is written as a JSON number, while the intents checked
            // below carry it as text such as "1000001".
            s.append(i == 1 ? "" : ",").append("{\"userid\":").append(1000000 + i).append(",\"name\":\"").append(i <= 5 ? names[i - 1] : "V" + i)
                    .append("\",\"photoUrl\":\"http://img.example/").append(i).append(".png\",\"anchorType\":\"video\",\"onlineState\":\"")
                    .append(i == 3 ? "离线" : "在线").append("\",\"rtmState\":\"").append(i == 2 ? "N" : "Y").append("\"}");
        }
        return s.append("]}").toString();
    }

    void open() {
        screen = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup();
        ZimHomeActivity_keyuan home = screen.get();
        home.findViewById(R.id.tab_video).performClick();
        // The tab's fragment is found by type among the activity's fragments. If none is there,
        // tab stays null and the next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZimNavVideoFragment) tab = (ZimNavVideoFragment) f;
        }
        list = tab.getView().findViewById(R.id.videoRecycler);
        layout = tab.getView().findViewById(R.id.refresh_layout);
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    @After
    public void closeScreen() {
        // screen is null when a test failed before open(). Destroying the activity keeps it from
        // outliving its test.
        if (screen != null) screen.pause().stop().destroy();
    }

    void loadMore(int count) {
        // Calls the fragment's listener directly instead of simulating a touch. count is the total
        // expected after the page is appended: 10 then 20, and 32 for a last page of two.
        tab.onLoadMore(layout);
        await(() -> list.getAdapter().getItemCount() == count);
    }

    static List<String> seedNames(int to) {
        // seedNames(10) gives the five named anchors, then V6 to V10, ten names in all. Any value
        // of to below 6 still gives all five named anchors.
        List<String> out = new ArrayList<>(List.of("甜甜", "糖糖", "冰冰", "黑黑", "墨墨"));
        for (int i = 6; i <= to; i++) out.add("V" + i);
        return out;
    }

    @Test
    public void listRefreshAndLoadMore() {
        open();
        assertEquals(seedNames(10), names(list));
        loadMore(20);
        assertEquals(seedNames(20), names(list));
        // A refresh drops the loaded pages and shows only the first ten again.
        tab.onRefresh(layout);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(seedNames(10), names(list));
    }

    @Test
    public void photoOpensTheAnchorDetail() {
        open();
        loadMore(20);
        loadMore(30);
        // All 32 anchors are loaded so that a card for V31 exists.
        loadMore(32);
        card(list, "甜甜").findViewById(R.id.iv_url).performClick();
        Intent intent = started(ZimAnchorDetailActivity_keyuan.class);
        assertEquals("1000001", intent.getStringExtra("userid"));
        assertEquals("video", intent.getStringExtra("anchorType"));
        assertEquals("http://img.example/1.png", intent.getStringExtra("photoUrl"));
        assertTrue(intent.getBooleanExtra("isShowDistance", false));
        card(list, "V31").findViewById(R.id.iv_url).performClick();
        assertFalse(started(ZimAnchorDetailActivity_keyuan.class).getBooleanExtra("isShowDistance", true));
    }

    void openChat(String name, String toast) {
        card(list, name).findViewById(R.id.ll_queryApp).performClick();
        // A null toast means nothing is awaited, and the caller checks the started activity itself
        // instead.
        if (toast != null) await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openChat() {
        open();
        openChat("黑黑", "你已将对方拉黑");
        openChat("墨墨", "对方已将你拉黑");
        // 甜甜 passes both blacklist checks and stops at the balance. None of the three starts an
        // activity.
        openChat("甜甜", "您的余额不足");
        assertNull(shadowOf(app).getNextStartedActivity());

        coins(500);
        openChat("甜甜", null);
        Intent call = started(ZimVideoChatViewActivity_keyuan.class);
        assertEquals("视频", ((ZimEventBean) call.getSerializableExtra("ZimEventBean")).getType());
        // channelName is the logged-in user's id. photo is the user's photo and peerPhoto is the
        // anchor's; both are 1.png in this seed.
        assertEquals("10001", call.getStringExtra("channelName"));
        assertTrue(call.getBooleanExtra("isSelfCall", false));
        assertEquals("甜甜", call.getStringExtra("name"));
        assertEquals("http://img.example/1.png", call.getStringExtra("photo"));
        assertEquals("1000001", call.getStringExtra("friendid"));
        assertEquals("http://img.example/1.png", call.getStringExtra("peerPhoto"));
        assertTrue(call.hasExtra("state"));

        openChat("糖糖", null); // RTM off: a push first, then the call
        assertEquals("1000002", started(ZimVideoChatViewActivity_keyuan.class).getStringExtra("friendid"));
        assertEquals("1000002", server.pushes().get(0).get("anchorId"));
        assertEquals("视频", server.pushes().get(0).get("type"));
        assertEquals("阿明 http://img.example/1.png", server.pushes().get(0).get("senderName") + " " + server.pushes().get(0).get("senderPhoto"));

        openChat("冰冰", "当前用户忙碌或者已下线");
        assertNull(shadowOf(app).getNextStartedActivity());
        // 冰冰 is offline, so only a toast follows, and no second push is sent.
        assertEquals(1, server.pushes().size());
    }
}
