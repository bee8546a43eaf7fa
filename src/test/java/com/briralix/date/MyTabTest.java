/*
 * Robolectric tests of the my tab inside the home activity. Each test builds the home, switches
 * the pager to index 2, finds the ZimNavMyFragment and usually waits until the base server's
 * profile fills the coin label. Taps go through click, which idles the main looper and returns the
 * next started intent. The home's controller is kept in a field so closeHome can destroy it. The
 * static WebSocketClient.city and AppConfig.stealthEnabled are reset around every test because the
 * tab reads and writes them.
 */
package com.briralix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.briralix.date.config.AppConfig;
import com.briralix.date.config.ChatFlags;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.ui.activity.*;
import com.briralix.date.ui.entity.PayedEntity;
import com.briralix.date.ui.fragment.ZimNavMyFragment;
import com.briralix.date.ui.service.ZimTimerService;
import com.briralix.date.ui.service.ZimTimerTextService;
import com.briralix.date.ui.weight.WebSocketClient;
import com.briralix.date.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The my tab of the home activity, against a seed this class writes. */
public class MyTabTest extends AppTest {
    /**
     * Repeated in the seed to produce distinct counts: one fan, two likes and three lookers.
     */
    static final String PERSON = "{\"userid\":100004,\"nickName\":\"静静\"}";

    @Override
    protected String seed() {
        // The profile has 120 coins and VIP level 2, the address "A市-B" is split into city A and
        // district B, and one follow gives the follow count of 1. The notices show the appointment
        // badge and hide the dynamic badge.
        return "{\"user\":{\"userid\":\"10001\",\"nickName\":\"阿明\",\"photo\":\"http://img.example/1.png\",\"coin\":120,\"vip\":2,"
                + "\"phone\":\"13800000001\",\"imei\":\"8600\",\"address\":\"A市-B\",\"height\":176,\"label\":\"阳光\","
                + "\"emotionState\":\"单身\",\"follows\":[\"100002\"]},\"anchors\":[{\"userid\":100002,\"name\":\"小美\","
                + "\"photo\":\"http://img.example/2.png\",\"anchorType\":\"voice\",\"onlineState\":\"在线\"}],\"fans\":[" + PERSON
                + "],\"beliked\":[" + PERSON + "," + PERSON + "],\"lookme\":[" + PERSON + "," + PERSON + "," + PERSON + "],"
                + "\"notices\":{\"appointment\":true,\"dynamic\":false}}";
    }

    /**
     * Kept so the After method can destroy the home and headerRules can build a second one.
     */
    ActivityController<ZimHomeActivity_keyuan> controller;
    ZimHomeActivity_keyuan home;

    @Before
    public void nearby() {
        // The tab corrects the address only while the city is "附近", so every test starts from that
        // value.
        WebSocketClient.city = "附近";
    }

    @After
    public void closeHome() {
        if (controller != null) controller.pause().stop().destroy();
        // A static flag that a test may turn on, reset so later tests see it off.
        AppConfig.stealthEnabled = false;
    }

    ZimNavMyFragment openMyTab() {
        controller = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup();
        home = controller.get();
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2, false);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZimNavMyFragment) return (ZimNavMyFragment) f;
        }
        // Reached only if the pager never created the tab's fragment.
        throw new AssertionError("no my tab");
    }

    static View view(ZimNavMyFragment my, int id) {
        return my.getView().findViewById(id);
    }

    static String text(ZimNavMyFragment my, int id) {
        return ((TextView) view(my, id)).getText().toString();
    }

    ZimNavMyFragment loaded() {
        ZimNavMyFragment my = openMyTab();
        // The default of -1 means the label can match only after the profile has stored the coin,
        // so this waits for the load to finish.
        await(() -> text(my, R.id.corn_num).equals("金币余额:" + SpUtils.getInt(app, "coin", -1)));
        return my;
    }

    Intent click(ZimNavMyFragment my, int id) {
        view(my, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets any posted start run, and taking the intent removes it so each click
        // sees only its own screen.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void profileLoadsAndAVipChangeRebuildsTheTab() {
        // A stored look of 2 against three lookers means there are new lookers, so lookCount
        // becomes 3.
        SpUtils.putInt(app, "look", 2);
        SpUtils.putInt(app, "kefu_message", 3);
        ZimNavMyFragment my = openMyTab();
        // The coin row stays hidden until the profile arrives.
        assertEquals(View.GONE, view(my, R.id.ll_coin).getVisibility());
        await(() -> view(my, R.id.ll_coin).getVisibility() == View.VISIBLE && text(my, R.id.userid).length() > 0);
        assertEquals("阿明", text(my, R.id.nickName));
        assertEquals("ID:10001", text(my, R.id.userid));
        // Follows 1, fans 1, liked 2, then the coin label.
        assertEquals("1 1 2 金币余额:120", text(my, R.id.attention_num) + " " + text(my, R.id.fan_num) + " "
                + text(my, R.id.beliked_num) + " " + text(my, R.id.corn_num));
        assertEquals(120, SpUtils.getInt(app, "coin", 0));
        assertEquals(2, SpUtils.getInt(app, "vip", 0));
        assertTrue(SpUtils.getBoolean(app, "isvipsuccess", false));
        // The address is split into city A and district B, both set on the statics and stored.
        assertEquals("A B A B", WebSocketClient.city + " " + WebSocketClient.district + " "
                + SpUtils.getString(app, "city", "") + " " + SpUtils.getString(app, "district", ""));
        await(() -> view(my, R.id.my_appointment_new).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(my, R.id.my_dynamic_new).getVisibility());
        // lookCount is a private field, read through reflection.
        await(() -> (int) ReflectionHelpers.getField(my, "lookCount") == 3);
        assertEquals("3", text(my, R.id.tv_msg_count));
        assertEquals(View.VISIBLE, view(my, R.id.tv_msg_count).getVisibility());
    }

    @Test
    public void headerRules() {
        // With the server at VIP 0, rows whose flag is not "on" hide; "vip.show" is on, so the VIP
        // row stays visible.
        server.setVip("10001", 0);
        SpUtils.putString(app, "vip.show", "on");
        // A district already stored is kept, and only the city is written, giving "A Z".
        SpUtils.putString(app, "district", "Z");
        SpUtils.putInt(app, "look", 2);
        ZimNavMyFragment my = loaded();
        // VIP 0: rows whose flag is not "on" are hidden; the level did not change
        assertEquals(View.VISIBLE, view(my, R.id.ll_vip).getVisibility());
        assertEquals(View.GONE, view(my, R.id.ll_coin).getVisibility());
        assertEquals(View.GONE, view(my, R.id.llDynamic).getVisibility());
        assertFalse(SpUtils.getBoolean(app, "isvipsuccess", false));
        // a stored district: the level stores the city alone
        assertEquals("A Z", SpUtils.getString(app, "city", "") + " " + SpUtils.getString(app, "district", ""));
        // three lookers, then no more than the stored "look": no count; no message: no badge
        await(() -> (int) ReflectionHelpers.getField(my, "lookCount") == 3);
        // Raising the stored look to the number of lookers makes the reload post-payment find none
        // new, so the count falls to 0 and the badge hides.
        SpUtils.putInt(app, "look", 3);
        EventBus.getDefault().post(new PayedEntity());
        await(() -> (int) ReflectionHelpers.getField(my, "lookCount") == 0);
        assertEquals(View.INVISIBLE, view(my, R.id.tv_msg_count).getVisibility());
        // The first home is destroyed before a second one is built.
        controller.pause().stop().destroy();
        controller = null;

        // the address is corrected only while the city is still "附近"
        WebSocketClient.city = "C";
        SpUtils.putString(app, "city", "");
        loaded();
        assertEquals("C", WebSocketClient.city);
        assertEquals("", SpUtils.getString(app, "city", ""));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        SpUtils.putInt(app, "vip", 2);
        ZimNavMyFragment my = loaded();
        // Parallel arrays: each row id opens the screen at the same index; VIP 2 sends the VIP row
        // to the fee screen.
        int[] ids = {R.id.ll_coin, R.id.ll_lookme, R.id.llDynamic, R.id.ll_my_care, R.id.ll_album, R.id.ll_vip, R.id.sign_in};
        Class<?>[] screens = {ZimCoinActivity_keyuan.class, ZimChatManagerActivity_keyuan.class, ZimDynamicListActivity.class,
                ZimMyCareActivity_keyuan.class, ZimAlbumActivity_keyuan.class, ZimTelFeeActivity_keyuan.class,
                ZimSignInActivity_keyuan.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), click(my, ids[i]).getComponent().getClassName());
        }
        // At VIP 1, the same row opens the VIP purchase screen instead.
        SpUtils.putInt(app, "vip", 1);
        assertEquals(ZimVIPActivity_keyuan.class.getName(), click(my, R.id.ll_vip).getComponent().getClassName());

        Intent setting = click(my, R.id.ll_setting);
        assertEquals(ZimSettingActivity_keyuan.class.getName(), setting.getComponent().getClassName());
        // Settings receives the profile's phone and IMEI.
        assertEquals("13800000001 8600", setting.getStringExtra("phone") + " " + setting.getStringExtra("imei"));
        Intent contact = click(my, R.id.contact);
        assertEquals(ZimTermsActivity_keyuan.class.getName(), contact.getComponent().getClassName());
        assertEquals("kefu", contact.getStringExtra("isProtocol"));

        // Each count and its caption open the same list screen, told apart by the "type" extra.
        int[] lists = {R.id.attention_num, R.id.attention_txt, R.id.fan_num, R.id.fan_txt, R.id.beliked_num, R.id.like_txt};
        String[] types = {"关注", "关注", "粉丝", "粉丝", "被喜欢", "被喜欢"};
        for (int i = 0; i < lists.length; i++) {
            Intent list = click(my, lists[i]);
            assertEquals(ZimCommonActivity2_keyuan.class.getName(), list.getComponent().getClassName());
            assertEquals(types[i], list.getExtras().getString("type"));
        }

        // The edit button and the photo both open the editor with every profile field as an extra.
        for (int id : new int[]{R.id.fl_edit, R.id.photo}) {
            Intent edit = click(my, id);
            assertEquals(ZimEditInfoActivity_keyuan.class.getName(), edit.getComponent().getClassName());
            assertEquals("http://img.example/1.png 阿明 10001 176 A市-B 阳光 单身", edit.getStringExtra("photo") + " "
                    + edit.getStringExtra("name") + " " + edit.getStringExtra("userid") + " " + edit.getStringExtra("height")
                    + " " + edit.getStringExtra("address") + " " + edit.getStringExtra("label") + " "
                    + edit.getStringExtra("emotionState"));
        }
    }

    @Test
    public void switchesAndAntiFraudDialog() {
        // Turned on before the tab loads, so the stealth row is active.
        AppConfig.stealthEnabled = true;
        ZimNavMyFragment my = loaded();
        ImageView harass = (ImageView) view(my, R.id.switch_btn_harass);
        click(my, R.id.switch_btn_harass);
        assertTrue(SpUtils.getBoolean(app, ChatFlags.HARASS_KEY, false));
        // The switch shows the drawable made from the "on" icon.
        assertEquals(R.drawable.icon_settings_on, shadowOf(harass.getDrawable().getCurrent()).getCreatedFromResId());
        click(my, R.id.switch_btn_harass);
        assertFalse(SpUtils.getBoolean(app, ChatFlags.HARASS_KEY, true));
        assertEquals(R.drawable.icon_settings_off, shadowOf(harass.getDrawable().getCurrent()).getCreatedFromResId());

        ImageView stealth = (ImageView) view(my, R.id.switch_btn_1);
        click(my, R.id.yinshen_view_1);
        // One stealth toggle sets both stored flags together.
        assertTrue(SpUtils.getBoolean(app, "show_address", false) && SpUtils.getBoolean(app, "my_person_recommend", false));
        assertEquals(R.drawable.icon_settings_on, shadowOf(stealth.getBackground()).getCreatedFromResId());
        click(my, R.id.yinshen_view_1);
        assertFalse(SpUtils.getBoolean(app, "show_address", true) || SpUtils.getBoolean(app, "my_person_recommend", true));
        assertEquals(R.drawable.icon_settings_off, shadowOf(stealth.getBackground()).getCreatedFromResId());

        click(my, R.id.fangzhapian);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.chat_close).performClick();
        assertFalse(dialog.isShowing());
        click(my, R.id.fangzhapian);
        // Reopening the anti-fraud dialog shows the same instance again rather than building a new
        // one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void paymentEventsReloadTheProfile() {
        SpUtils.putInt(app, "vip", 2);
        ZimNavMyFragment my = loaded();
        // The coin change is made on the server, so only a profile reload can show it.
        server.setCoins("10001", 300);
        // The payment event shows a toast and reloads the profile.
        EventBus.getDefault().post(new PayedEntity());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        await(() -> text(my, R.id.corn_num).equals("金币余额:300"));
        server.setCoins("10001", 500);
        // The pay broadcast reloads the profile too.
        app.sendBroadcast(new Intent("pay.wx.click"));
        await(() -> text(my, R.id.corn_num).equals("金币余额:500"));
        // the pager drops the tab's view and builds it again: still one receiver
        home.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("pay.wx.click")).size());
    }

    @Test
    public void analogPhoneShowsSignInAndBindsTheTimersOnce() {
        SpUtils.putInt(app, "vip", 2);
        // Turning this flag on shows the sign-in row and binds the two timer services.
        SpUtils.putString(app, "analog.phone", "on");
        // Without registered binders, Robolectric's bindService would never connect these
        // services.
        bindable(ZimTimerService.class);
        bindable(ZimTimerTextService.class);
        // the home tab's cached list, from which the timers pick their anchor
        SpUtils.putString(app, "firstList", "[{\"userid\":100002,\"name\":\"小美\",\"photoUrl\":\"p\"}]");
        // Set to the current time before the tab loads, ahead of the timers.
        SpUtils.putString(app, "topic_show_time", String.valueOf(System.currentTimeMillis()));
        ZimNavMyFragment my = loaded();
        assertEquals(View.VISIBLE, view(my, R.id.sign_in).getVisibility());
        EventBus.getDefault().post(new PayedEntity());
        // A second profile load still leaves two bound connections, so the timers are bound only
        // once.
        await(() -> server.requests().stream().filter("/api/user/info"::equals).count() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());

        // After three seconds a message from the cached anchor is recorded, and two seconds later
        // a voice call to that anchor starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("100002", ChatRecordDao.getInstance(app).queryByPeerId(100002L).get(0).getFromId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(ZimVoiceChatViewActivity_keyuan.class.getName(), call.getComponent().getClassName());
        assertEquals("100002", call.getStringExtra("friendid"));
    }

    void bindable(Class<? extends android.app.Service> service) {
        Intent intent = new Intent(app, service);
        // Builds the real service and gives its binder to the shadow, so binding returns the
        // service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(intent));
    }
}
