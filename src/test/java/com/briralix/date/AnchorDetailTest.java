/*
 * Robolectric tests of the anchor detail screen and the blind-date list, run against a backend
 * stub loaded with SEED. Each test prepares state through preferences, the local chat record store
 * or the coin balance, then opens the screen with the helpers open, click and next. It then checks
 * views, the next started intent, the latest toast and what the stub recorded. The helpers run
 * queued main-thread work after each click so that assertions see its result; network replies
 * arrive asynchronously, so assertions on them wait with await.
 */
package com.briralix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.*;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.ui.fragment.ZimNavHomeFragment;
import com.briralix.date.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

/** The anchor detail and the blind-date list, against a seed of six anchors. */
public class AnchorDetailTest extends AppTest {
    /**
     * One user with no coins and no follows, six anchors, the bindings between some anchors, one
     * listed place and the appointments of each anchor. Six-digit ids are voice anchors and
     * seven-digit ids are video anchors. The first anchor also gets photos, a dynamic and a video,
     * and the fourth has its name field removed. 1000012 is offline and 1000018 is busy, and the
     * two bindings map the voice anchors 100002 and 100003 to video anchors.
     */
    static final String SEED = "{\"user\":{\"userid\":\"10001\",\"nickName\":\"阿明\",\"coin\":0,\"vip\":0,\"follows\":[]},"
            + "\"anchors\":[" + anchor(100001, "小雨", "voice", "在线")
            + ",\"constellation\":\"\",\"personalSign\":\"\","
            + "\"photoUrls\":[\"http://img.example/201.png\",\"http://img.example/202.png\"],"
            + "\"dynamicBean\":{\"content\":\"爬山\",\"topicName\":\"户外\",\"fileType\":\"P\",\"photoUrl\":\"http://img.example/301.png\"},"
            + "\"videoUrls\":[{\"videoUrl\":\"http://img.example/v1.mp4\",\"isThumbnailExist\":\"Y\",\"thumbnailUrl\":\"http://img.example/t1.png\"}]},"
            + anchor(100002, "晓晓", "voice", "在线") + "}," + anchor(1000003, "甜甜", "video", "在线") + "},"
            + anchor(100003, "", "voice", "在线").replace("\"name\":\"\",", "") + "}," + anchor(1000012, "若曦", "video", "离线") + "}," + anchor(1000018, "紫萱", "video", "忙碌") + "}],"
            + "\"bindings\":{\"100002\":\"1000003\",\"100003\":\"1000012\"},"
            + "\"places\":[{\"photo\":\"http://img.example/401.png\",\"itemName\":\"星空咖啡馆\",\"serialName\":\"咖啡馆\"}],"
            + "\"appointments\":{\"100001\":[{\"name\":\"小雨\",\"createTime\":\"1700\",\"userid\":100001,\"maxLooked\":20,\"looked\":8},"
            + "{\"name\":\"小雨\",\"createTime\":\"1800\",\"userid\":100001}],"
            + "\"100003\":[{\"name\":\"\",\"createTime\":\"1900\",\"userid\":100003}]}}";

    /**
     * Leaves the object open, so the caller can append more fields before the closing brace.
     */
    static String anchor(long id, String name, String type, String online) {
        return "{\"userid\":" + id + ",\"name\":\"" + name + "\",\"photoUrl\":\"http://img.example/" + id + ".png\",\"anchorType\":\"" + type
                + "\",\"onlineState\":\"" + online + "\",\"age\":20,\"height\":158,\"distance\":\"0.8\",\"fans\":50,\"labelSelfEvaluation\":\"温柔,爱笑\",\"labelTopic\":\"旅行\",\"state\":\"可约\"";
    }

    @Override
    protected String seed() {
        return SEED;
    }

    /**
     * Picks the anchor type from the id's length, matching the seed: more than six characters
     * means video. Returns once the age field is filled, which shows that the detail has loaded.
     */
    ZimAnchorDetailActivity_keyuan open(String id, boolean showDistance) {
        Intent intent = new Intent(app, ZimAnchorDetailActivity_keyuan.class).putExtra("userid", id).putExtra("isShowDistance", showDistance)
                .putExtra("anchorType", id.length() > 6 ? "video" : "voice");
        ZimAnchorDetailActivity_keyuan a = Robolectric.buildActivity(ZimAnchorDetailActivity_keyuan.class, intent).setup().get();
        await(() -> ((TextView) a.findViewById(R.id.age)).getText().length() > 0);
        return a;
    }

    /**
     * Idling the main looper runs whatever the click posted, so the next assertion sees its
     * effect.
     */
    static void click(ZimAnchorDetailActivity_keyuan a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent, so consecutive calls check consecutive starts.
     */
    static Intent next(ZimAnchorDetailActivity_keyuan a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheAnchorWithItsAppointments() {
        // Preferences keyed by the anchor's name and the appointment's createTime supply the
        // appointment texts the screen shows.
        SpUtils.putString(app, "content_小雨_1700", "一起吃饭吧");
        SpUtils.putString(app, "appoint_小雨km1700", "2km");
        SpUtils.putString(app, "create_time_小雨_1700", "1700");
        SpUtils.putString(app, "location_小雨_1700", "湖边餐厅");
        ZimAnchorDetailActivity_keyuan a = open("100001", true);
        await(() -> ((TextView) a.findViewById(R.id.appoint_number)).getText().length() > 0
                && ((TextView) a.findViewById(R.id.tvWantPlaceName)).getText().length() > 0);
        List<String> texts = texts(a.getWindow().getDecorView());
        // The seed leaves the constellation and signature empty, so those expected texts come from
        // the screen itself; the dynamic's topic and content appear joined together.
        for (String t : new String[]{"小雨", "20岁", "158cm", "射手座", "\"还没有签名哦\"", "0.8km", "户外爬山", "咖啡馆", "星空咖啡馆", "一起吃饭吧", "湖边餐厅"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // Expects one, although the seed lists two appointments for this anchor.
        assertEquals("1", ((TextView) a.findViewById(R.id.appoint_number)).getText().toString());
        // One album entry per seeded photo url, and one video entry for the single video.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.scrollContainer)).getChildCount());
        ViewGroup videos = a.findViewById(R.id.videoContainer);
        assertEquals(1, videos.getChildCount());
        // A voice anchor shows the chat bar and hides the video bar; distanceAndVideoBars checks
        // the opposite case.
        assertEquals(View.VISIBLE, a.findViewById(R.id.flChat).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.flVideo).getVisibility());
        // Playing the video opens the player with the seeded thumbnail url.
        videos.getChildAt(0).findViewById(R.id.play).performClick();
        assertEquals("http://img.example/t1.png", next(a, VideoActivity_keyuan.class).getStringExtra("thumbnailUrl"));
    }

    @Test
    public void appointmentArrowOnlyForADateNotPast() {
        SpUtils.putString(app, "content_100002", "约会");
        String today = com.briralix.date.utils.ChatUtils.getTodayChineseDate();
        // The arrow shows only when the appointment day equals today; if today is itself the fixed
        // day, both rounds expect the arrow to be visible, so the test holds on any date.
        for (String day : new String[]{today, "01月01日"}) {
            Intent intent = new Intent(app, ZimAnchorDetailActivity_keyuan.class).putExtra("userid", "100002").putExtra("chatDataDetail", day + " 19:00");
            ZimAnchorDetailActivity_keyuan a = Robolectric.buildActivity(ZimAnchorDetailActivity_keyuan.class, intent).setup().get();
            await(() -> ((TextView) a.findViewById(R.id.name)).getText().length() > 0);
            assertEquals(day + " " + today, day.equals(today) ? View.VISIBLE : View.GONE, a.findViewById(R.id.ivChatRight).getVisibility());
        }
    }

    @Test
    public void distanceAndVideoBars() {
        ZimAnchorDetailActivity_keyuan a = open("1000003", false);
        // When opened with showDistance false, the distance shows a placeholder.
        assertEquals("--", ((TextView) a.findViewById(R.id.distance)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.flVideo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.flChat).getVisibility());
        // The labels come from the comma-separated self evaluation, the topic and the state field.
        assertTrue(texts(a.findViewById(R.id.ll_label)).containsAll(List.of("温柔", "爱笑", "旅行", "可约")));
        // This preference hides the distance even when the screen is asked to show it.
        SpUtils.putString(app, "permission.use", "off");
        assertEquals(View.GONE, open("1000003", true).findViewById(R.id.distance).getVisibility());
    }

    @Test
    public void followAndUnfollow() {
        ZimAnchorDetailActivity_keyuan a = open("100001", true);
        TextView fans = a.findViewById(R.id.ll_fans_num);
        int before = Integer.parseInt(fans.getText().toString());
        assertEquals(R.drawable.selector_attend__bg, shadowOf(((ImageView) a.findViewById(R.id.attention)).getDrawable()).getCreatedFromResId());
        assertNull(a.findViewById(R.id.attention).getBackground());
        // The count and the icon change at once, while the stub is updated asynchronously; that is
        // why the test awaits 51 fans there.
        click(a, R.id.attention);
        assertEquals(before + 1, Integer.parseInt(fans.getText().toString()));
        assertEquals(R.drawable.selector_attend_cancel_bg, shadowOf(((ImageView) a.findViewById(R.id.attention)).getDrawable()).getCreatedFromResId());
        await(() -> server.follows("10001", "100001") && server.fans("100001") == 51);
        click(a, R.id.attention);
        assertEquals(before, Integer.parseInt(fans.getText().toString()));
        assertEquals(R.drawable.selector_attend__bg, shadowOf(((ImageView) a.findViewById(R.id.attention)).getDrawable()).getCreatedFromResId());
        await(() -> !server.follows("10001", "100001") && server.fans("100001") == 50);
    }

    @Test
    public void voiceCallThroughTheRealAnchor() {
        // In the seed, 100002 is bound to 1000003, and the user starts with no coins.
        ZimAnchorDetailActivity_keyuan a = open("100002", true);
        click(a, R.id.btn_vip_after_chat_v);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bg).getVisibility());
        // The first choice closes the panel; the second, made with no coins, opens the coin
        // screen.
        click(a, R.id.tv_1);
        assertEquals(View.GONE, a.findViewById(R.id.layout_bg).getVisibility());
        click(a, R.id.btn_vip_after_chat_v);
        click(a, R.id.tv_2);
        next(a, ZimCoinActivity_keyuan.class);

        // A record with the voice anchor, inserted before the call, that must later appear under
        // the bound anchor.
        ChatMessage old = new ChatMessage();
        old.setPeerId(100002L);
        old.setFromId("10001");
        old.setToId("100002");
        old.setContent("你好");
        ChatRecordDao.getInstance(app).insert(old);
        // With 600 coins, the same button now leads to a voice call.
        coins(600);
        click(a, R.id.btn_vip_after_chat_v);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = next(a, ZimVoiceChatViewActivity_keyuan.class);
        // The call goes to the bound anchor, and the binding is stored in preferences in both
        // directions.
        assertEquals("1000003", call.getStringExtra("friendid"));
        assertEquals("100002", SpUtils.getString(app, "binding1000003", ""));
        assertEquals("1000003", SpUtils.getString(app, "100002MessageSpecialIds", ""));
        // The earlier record has been copied to the bound anchor's peer id.
        assertEquals("你好", ChatRecordDao.getInstance(app).queryByPeerId(1000003L).get(0).getContent());
        click(a, R.id.btn_vip_after_chat_v); // bound now: straight to the block check
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1000003", next(a, ZimVoiceChatViewActivity_keyuan.class).getStringExtra("friendid"));
        // The real-anchor lookup ran only once, because the second call used the stored binding.
        assertEquals(1, server.requests().stream().filter("/api/video/real/anchor"::equals).count());

        // 100003 is bound to 1000012, which the seed marks offline.
        click(open("100003", true), R.id.btn_vip_after_chat_v); // bound to an offline anchor
        await(() -> "当前用户离线或忙碌".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoCalls() {
        // With 400 coins the video choice brings up the charge dialog, while with 600 coins the
        // call starts.
        coins(400);
        ZimAnchorDetailActivity_keyuan a = open("1000003", true);
        await(() -> "视频聊天".equals(((TextView) a.findViewById(R.id.btn_vip_after_chat_v)).getText().toString()));
        click(a, R.id.btn_vip_after_chat_v);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bg).getVisibility());
        click(a, R.id.video_chat);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZimChargeDialog);

        coins(600);
        click(a, R.id.btn_vip_after_chat_v);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1000003", next(a, ZimVideoChatViewActivity_keyuan.class).getStringExtra("friendid"));
        // Starting from video_chat passes an event whose type is video.
        click(a, R.id.video_chat);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("视频", ((ZimEventBean) next(a, ZimVideoChatViewActivity_keyuan.class)
                .getSerializableExtra("ZimEventBean")).getType());

        // 1000012 is offline: video_chat answers at once with a toast, while the main button waits
        // for the stub's reply and then starts nothing.
        ZimAnchorDetailActivity_keyuan offline = open("1000012", true);
        click(offline, R.id.video_chat);
        assertEquals("当前用户已离线，请稍后再拨1", ShadowToast.getTextOfLatestToast());
        click(offline, R.id.btn_vip_after_chat_v);
        await(() -> "当前主播不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(offline).getNextStartedActivity());
        // 1000018 is busy, and video_chat refuses at once.
        click(open("1000018", true), R.id.video_chat);
        assertEquals("当前用户忙碌，请稍后再拨", ShadowToast.getTextOfLatestToast());

        // a virtual anchor: the reply names its real anchor, who is called; without one, the toast
        ZimAnchorDetailActivity_keyuan virtual = open("100002", true);
        click(virtual, R.id.video_chat);
        await(() -> shadowOf(virtual).peekNextStartedActivity() != null);
        // The seed binds 100002 to 1000003 and gives 100001 no binding.
        assertEquals("1000003", next(virtual, ZimVideoChatViewActivity_keyuan.class).getStringExtra("friendid"));
        click(open("100001", true), R.id.video_chat);
        await(() -> "该用户暂时未开通视频认证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAnchorWithoutTopicsWhenNoPlaceIsListed() throws Exception {
        // Restarts the stub with a seed that lacks the topic label and has the places key renamed,
        // so no place is listed.
        server.stop();
        server = com.briralix.date.server.BackendStub.start(SEED.replace("\"labelTopic\":\"旅行\",", "").replace("\"places\"", "\"unlisted\""));
        server.useAsProxy();
        ZimAnchorDetailActivity_keyuan a = open("1000003", true);
        assertTrue(texts(a.findViewById(R.id.ll_label)).containsAll(List.of("温柔", "爱笑", "可约")));
        await(() -> server.requests().contains("/api/item/list"));
        Thread.sleep(300); // its reply is handled on OkHttp's thread
        // Expects no crash to have been recorded after the item-list reply with no places.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void menuBlocksReportsAndClears() {
        ZimAnchorDetailActivity_keyuan a = open("100001", true);
        click(a, R.id.show_menu);
        // The menu is a popup window, so it is reached through the application's shadow and not
        // through the activity's views.
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.menu_report).performClick();
        assertEquals("100001", next(a, ZimActivity_Report_keyuan.class).getStringExtra("anchorId"));
        // Clearing needs a confirmation; afterwards the screen finishes and the stub records
        // exactly one clear for this anchor.
        menu.findViewById(R.id.menu_clear_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_sure).performClick();
        await(() -> a.isFinishing() && server.clears().size() == 1);
        assertEquals("100001", server.clears().get(0).get("anchorid"));

        ZimAnchorDetailActivity_keyuan b = open("1000003", true);
        click(b, R.id.show_menu);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_sure).performClick();
        await(b::isFinishing);
        // The stub records the block, and a later call to the blocked anchor only shows a toast
        // and starts nothing.
        assertTrue(server.isBlocked("10001", "1000003"));

        coins(600);
        ZimAnchorDetailActivity_keyuan c = open("1000003", true);
        click(c, R.id.btn_vip_after_chat_v);
        await(() -> "你已将对方拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void albumViewerAndBack() {
        ZimAnchorDetailActivity_keyuan a = open("100001", true);
        ((ViewGroup) a.findViewById(R.id.scrollContainer)).getChildAt(1).findViewById(R.id.photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = a.findViewById(R.id.vp);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        // Back is consumed while the pager is showing: it hides the pager, and the screen stays
        // open.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, pager.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void locationPermissionUploadsTheAddress() throws Exception {
        // With the permissions denied, the chat button first asks through a dialog.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ZimAnchorDetailActivity_keyuan a = open("100001", true);
        click(a, R.id.text_chat);
        List<String[]> asked = new java.util.ArrayList<>();
        // The delegate records the request; returning false lets the normal request go on, so the
        // shadow also records it, with code 1000.
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
                asked.add(permissions);
                return false;
            }

            @Override
            public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                return false;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // Reset so that the delegate does not carry over into other tests.
        ActivityCompat.setPermissionCompatDelegate(null);
        assertEquals(1, asked.size());
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SpUtils.putString(app, "city", "上海市");
        SpUtils.putString(app, "district", "浦东新区");
        // Granting the permissions and passing the result starts the upload, which joins city and
        // district with a dash.
        a.onRequestPermissionsResult(1000, shadowOf(a).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await(() -> server.address("10001").containsKey("lat"));
        assertEquals("上海市-浦东新区", server.address("10001").get("address"));

        // with no district yet, the upload waits, and ends with the screen
        SpUtils.putString(app, "district", "");
        ActivityController<ZimAnchorDetailActivity_keyuan> b = Robolectric.buildActivity(ZimAnchorDetailActivity_keyuan.class,
                new Intent(app, ZimAnchorDetailActivity_keyuan.class).putExtra("userid", "100001")).setup();
        b.get().onRequestPermissionsResult(1000, new String[0], new int[0]);
        // Read by reflection, so the test can check that destroying the screen ends this private
        // thread within three seconds.
        Thread upload = ReflectionHelpers.getField(b.get(), "uploadThread");
        b.pause().stop().destroy();
        upload.join(3000);
        assertFalse(upload.isAlive());
    }

    @Test
    public void linksOpenTheirScreens() {
        ZimAnchorDetailActivity_keyuan a = open("100001", true);
        await(() -> ((TextView) a.findViewById(R.id.tvWantPlaceName)).getText().length() > 0);
        click(a, R.id.ll_appoint);
        assertEquals("小雨", next(a, ZimAllBlindDateActivity_keyuan.class).getStringExtra("name"));
        a.findViewById(R.id.ivChatRight).performClick();
        assertEquals("小雨", next(a, ZimAllBlindDateActivity_keyuan.class).getStringExtra("name"));
        click(a, R.id.content);
        assertEquals("100001", next(a, ZimMyDynamicActivity_keyuan.class).getStringExtra("anchorId"));
        click(a, R.id.llWantPlace);
        Intent want = next(a, ZimMyWantActivity_keyuan.class);
        assertTrue(want.getBooleanExtra("anchor", false));
        assertEquals(100001L, want.getLongExtra("id", 0));
        click(a, R.id.btn_vip_after_chat_t);
        Intent msg = next(a, ZimMessageActivity_keyuan.class);
        assertEquals("100001", msg.getStringExtra("friendId"));
        assertEquals("10001", msg.getStringExtra("userId"));
        assertEquals("小雨", msg.getStringExtra("targetName"));
    }

    @Test
    public void sayHiMarksTheHomeCardAndOpensMessages() throws Exception {
        // The home screen is opened first, so its list holds all six seeded anchors before the
        // greeting.
        ZimHomeActivity_keyuan home = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_msg);
        await(() -> list.getAdapter().getItemCount() == 6);
        ZimAnchorDetailActivity_keyuan a = open("100001", true);
        // Saying hi shows the success toast, stores a flag for the anchor, swaps the hi button for
        // the voice and chat buttons, and adds one chat record.
        click(a, R.id.hiFl);
        assertEquals(app.getString(R.string.hai_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getBoolean(app, "hi_100001", false));
        assertEquals(View.GONE, a.findViewById(R.id.hiFl).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.voiceFl).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_chat).getVisibility());
        assertEquals(1, ChatRecordDao.getInstance(app).queryByPeerId(100001L).size());
        // girlList is private, so it is read by reflection; only the greeted anchor's card should
        // be marked as clicked.
        Field field = ZimNavHomeFragment.class.getDeclaredField("girlList");
        field.setAccessible(true);
        Fragment fragment = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZimNavHomeFragment) fragment = f;
        }
        for (ZimGirlBean girl : (List<ZimGirlBean>) field.get(fragment)) {
            assertEquals(girl.getUserid() == 100001L, girl.isClick());
        }
        // After the greeting, the chat button opens messages in chat mode.
        click(a, R.id.text_chat);
        Intent msg = next(a, ZimMessageActivity_keyuan.class);
        assertTrue(msg.getBooleanExtra("chatMode", false));
        assertEquals("100001", msg.getStringExtra("friendId"));
    }

    /**
     * Opens a voice anchor's detail and waits for the appointment query that the screen stores
     * under the name plus "AppQuery". It then follows the appointment link and builds the list
     * screen from that intent.
     */
    ZimAllBlindDateActivity_keyuan blindDates(String anchorId, String name) {
        Intent intent = new Intent(app, ZimAnchorDetailActivity_keyuan.class).putExtra("userid", anchorId).putExtra("anchorType", "voice");
        ZimAnchorDetailActivity_keyuan a = Robolectric.buildActivity(ZimAnchorDetailActivity_keyuan.class, intent).setup().get();
        await(() -> !SpUtils.getString(app, name + "AppQuery", "").isEmpty());
        click(a, R.id.ll_appoint);
        ZimAllBlindDateActivity_keyuan d = Robolectric.buildActivity(ZimAllBlindDateActivity_keyuan.class, next(a, ZimAllBlindDateActivity_keyuan.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void blindDatesAreAnsweredOnce() {
        SpUtils.putString(app, "content_小雨_1800", "一起看电影");
        SpUtils.putString(app, "content_小雨_1700", "一起吃饭吧");
        // A time preference for the 1700 appointment, which appears in the first row.
        SpUtils.putString(app, "time小雨_1700", "周六");
        ZimAllBlindDateActivity_keyuan d = blindDates("100001", "小雨");
        RecyclerView list = d.findViewById(R.id.allBinDingRv);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(texts(row).containsAll(List.of("小雨", "一起吃饭吧", "周六")));
        // Answering sends one record to the anchor and stores the content in the chat-list
        // preference; a second answer is refused with a toast and adds no record.
        row.findViewById(R.id.btnMyCommissioned).performClick();
        assertEquals("应约成功, 请耐心等待回复!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ChatRecordDao.getInstance(app).queryByPeerId(100001L).size());
        assertTrue(SpUtils.getString(app, "ChatListData", "").contains("一起吃饭吧"));
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.btnMyCommissioned).performClick();
        assertEquals(" 您已应约过此次约会,不能再次应约", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ChatRecordDao.getInstance(app).queryByPeerId(100001L).size());

        // The row opens the people detail, which carries the seeded maxLooked of 20.
        list.getChildAt(0).findViewById(R.id.llayout).performClick();
        Intent people = shadowOf(d).getNextStartedActivity();
        assertEquals(ZimChatPeopleDetailActivity_keyuan.class.getName(), people.getComponent().getClassName());
        ZimChatPeopleEntity entry = (ZimChatPeopleEntity) people.getSerializableExtra("detailList");
        assertEquals(20, entry.getMaxLooked());
        assertEquals("一起吃饭吧", entry.getContent());
        // The photo reopens the anchor detail with the anchor's id, name and voice type.
        list.getChildAt(0).findViewById(R.id.ivHeadPhoto).performClick();
        Intent detail = shadowOf(d).getNextStartedActivity();
        assertEquals(ZimAnchorDetailActivity_keyuan.class.getName(), detail.getComponent().getClassName());
        assertEquals("100001", detail.getStringExtra("userid"));
        assertEquals("小雨", detail.getStringExtra("name"));
        assertEquals("voice", detail.getStringExtra("anchorType"));
    }

    @Test
    public void blindDatesOfAnAnchorWithoutNameAndWithoutContent() {
        // With an empty name the key has two underscores, one on each side of the missing name,
        // followed by createTime 1900.
        SpUtils.putString(app, "content__1900", "散步");
        assertEquals(1, blindDates("100003", "").<RecyclerView>findViewById(R.id.allBinDingRv).getAdapter().getItemCount());
        // No content is stored for 100001 in this test, and its list shows neither of its two
        // seeded appointments.
        assertEquals(0, blindDates("100001", "小雨").<RecyclerView>findViewById(R.id.allBinDingRv).getAdapter().getItemCount());
    }
}
