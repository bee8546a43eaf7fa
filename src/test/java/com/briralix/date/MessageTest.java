/*
 * Robolectric tests of the chat screen and of how the home activity handles incoming messages, run
 * against the seed below. The anchor helper logs in RTM clients that stand in for anchors, and
 * every message they receive is parsed into got, which tests poll with await. The store and
 * records helpers write and read chat rows directly through ChatRecordDao. The open, send and pick
 * helpers drive the screen the way a user would. Any test that expects delivery must log its
 * anchor in before sending, and logOut tears every client down after each test so no login carries
 * into the next one.
 */
package com.briralix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageDao;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.ui.activity.ZimMessageActivity_keyuan;
import com.briralix.date.ui.activity.ZimVideoChatViewActivity_keyuan;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.RtmClient;

/** The message screen and the incoming-message path of the home activity. */
public class MessageTest extends AppTest {
    /**
     * Every message delivered to any anchor client, parsed as a ZimEventBean, in arrival order;
     * tests wait on its size because delivery is asynchronous.
     */
    private final List<ZimEventBean> got = new ArrayList<>();
    /**
     * Every client made by anchor, kept so logOut can log each one out.
     */
    private final List<RtmClient> clients = new ArrayList<>();

    @Override
    protected String seed() {
        // Anchor 100001 is a plain peer, and "bindings" ties virtual anchor 100002 to real id
        // 1000003. The blacklist blocks 100004 in both directions but blocks 100005 only from the
        // user's side, so the tests expect two toasts for the first and one for the second. The
        // one refused image is what fails the picture review.
        return "{\"user\":{\"userid\":\"10001\",\"nickName\":\"阿明\",\"photo\":\"http://img.example/1.png\",\"coin\":0,\"vip\":0},"
                + "\"anchors\":[{\"userid\":100001,\"name\":\"小雨\",\"photoUrl\":\"http://img.example/101.png\",\"onlineState\":\"在线\",\"rtmState\":\"Y\",\"anchorType\":\"voice\"},"
                + "{\"userid\":100002,\"name\":\"晓晓\",\"photoUrl\":\"http://img.example/100002.png\",\"onlineState\":\"在线\",\"anchorType\":\"voice\"}],"
                + "\"bindings\":{\"100002\":\"1000003\"},"
                + "\"blacklist\":[{\"userid\":\"100004\",\"targetid\":\"10001\"},{\"userid\":\"10001\",\"targetid\":\"100004\"},{\"userid\":\"10001\",\"targetid\":\"100005\"}],"
                + "\"refusedImages\":[\"http://img.example/999.png\"]}";
    }

    /**
     * Runs after every test, so a later test never inherits a logged-in client.
     */
    @After
    public void logOut() {
        for (RtmClient client : clients) client.logout(null);
        // The app keeps its own client in this static field; clearing it forces the next test's
        // screens to make a fresh one.
        if (ChatUtils.rtmClient != null) ChatUtils.rtmClient.logout(null);
        ChatUtils.rtmClient = null;
    }

    /** An anchor's RTM client: what reaches it lands in got. */
    private RtmClient anchor(String id) {
        // The listener turns each received text back into a ZimEventBean, so assertions read the
        // same fields the app sent.
        RtmClient client = RtmClient.createInstance(app, "", (message, from) -> got.add(JSON.parseObject(message.getText(), ZimEventBean.class)));
        // Logging in under the peer id makes messages the app sends to that id arrive at this
        // client.
        client.login(null, id, null);
        clients.add(client);
        return client;
    }

    /** The message screen, opened with the extras the anchor detail sends. */
    private ZimMessageActivity_keyuan open(String peerId, String name) {
        Intent intent = new Intent(app, ZimMessageActivity_keyuan.class).putExtra("chatMode", true).putExtra("targetName", name)
                .putExtra("userId", "10001").putExtra("friendId", peerId).putExtra("photoUrl", "http://img.example/" + peerId + ".png");
        // setup() takes the activity through create, start and resume, so the screen is fully
        // built before the test touches it.
        return Robolectric.buildActivity(ZimMessageActivity_keyuan.class, intent).setup().get();
    }

    private ChatMessage store(long peerId, String from, String content) {
        ChatMessage record = new ChatMessage();
        record.setPeerId(peerId);
        record.setFromId(from);
        // The direction follows the sender: store(100001, "100001", …) is addressed to "10001",
        // while store(100001, "10001", …) is addressed to "100001".
        record.setToId(from.equals("10001") ? String.valueOf(peerId) : "10001");
        record.setContent(content);
        record.setTime(System.currentTimeMillis());
        // The row id from insert is kept, because the recall test expects it as the recall event's
        // content.
        record.setId(ChatRecordDao.getInstance(app).insert(record));
        return record;
    }

    private List<String> records(long peerId) {
        List<String> out = new ArrayList<>();
        // Only contents are compared, in the order the DAO returns them; the tests expect
        // insertion order.
        for (ChatMessage record : ChatRecordDao.getInstance(app).queryByPeerId(peerId)) out.add(record.getContent());
        return out;
    }

    private static List<String> shown(Activity activity) {
        return texts(activity.findViewById(R.id.rv_message));
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.bar_edit_text)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** Opens the picker with the picture button and hands back that picture as its result. */
    private static Intent pick(Activity activity, String url) {
        activity.findViewById(R.id.btn_picture).performClick();
        // Taking the started intent off the queue means the next getNextStartedActivity call sees
        // only later starts.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Delivers RESULT_OK with the picture's URI to the activity, as if the user had picked it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(url)));
        return pick;
    }

    private static void idle() {
        // Runs the main-looper tasks queued so far, such as posted list loads, before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePeersNameAndTheirConversation() {
        store(100001, "100001", "你好呀");
        store(100001, "10001", "晚上好");
        // A message with a different peer, which must not appear in 100001's chat.
        store(100005, "100005", "别人的话");
        ZimMessageActivity_keyuan activity = open("100001", "小雨");
        idle();
        assertEquals("小雨", texts(activity.findViewById(R.id.title)).get(0));
        assertEquals(List.of("你好呀", "晚上好"), shown(activity));
    }

    @Test
    public void sendsATextToThePeerWhenNoAnchorIsBound() {
        // The peer is logged in before sending so the text can arrive in got.
        anchor("100001");
        ZimMessageActivity_keyuan activity = open("100001", "小雨");
        send(activity, "在吗");
        await(() -> got.size() == 1);
        assertEquals("在吗", got.get(0).getContent());
        assertEquals("text", got.get(0).getType());
        assertEquals("10001", got.get(0).getSenderid());
        // The text is stored under the peer id, the input box is cleared and the message is
        // listed.
        assertEquals(List.of("在吗"), records(100001));
        assertEquals("", ((EditText) activity.findViewById(R.id.bar_edit_text)).getText().toString());
        assertEquals(List.of("在吗"), shown(activity));
    }

    @Test
    public void sendsToTheRealAnchorBoundToAVirtualPeer() {
        // An existing conversation with virtual peer 100002, in both the record table and the
        // chat-list table. The first send must move both to the bound real id.
        store(100002, "100002", "早");
        ChatListItem row = new ChatListItem();
        row.setPeerId(100002L);
        row.setFromId(100002L);
        row.setToId(10001L);
        row.setContent("早");
        ChatMessageDao.getInstance(app).insert(row);
        // The bind counter starts at 2, so one new binding should leave it at 3.
        SpUtils.putInt(app, "sp_user_bind_num", 2);
        anchor("1000003");
        ZimMessageActivity_keyuan activity = open("100002", "晓晓");
        send(activity, "在吗");
        await(() -> got.size() == 1);
        assertEquals("1000003", got.get(0).getFriendid());
        // All of 100002's records now sit under 1000003, the old one first.
        assertEquals(List.of(), records(100002));
        assertEquals(List.of("早", "在吗"), records(1000003));
        assertTrue(ChatMessageDao.getInstance(app).queryChatListByPeerId(100002L).isEmpty());
        List<ChatListItem> rows = ChatMessageDao.getInstance(app).queryChatListByPeerId(1000003L);
        assertEquals(1, rows.size());
        // The moved chat-list row records the real anchor id.
        assertEquals(Long.valueOf(1000003), rows.get(0).getPeerAnchorId());
        // The binding is stored both ways, and the virtual peer's photo and name are kept under
        // the real id for later display.
        assertEquals("100002", SpUtils.getString(app, "binding1000003", null));
        assertEquals("1000003", SpUtils.getString(app, "100002MessageSpecialIds", null));
        assertEquals("http://img.example/100002.png", SpUtils.getString(app, "1000003MessageSpecialIdsUrl", null));
        assertEquals("晓晓", SpUtils.getString(app, "1000003MessageSpecialIdsName", null));
        assertEquals(3, SpUtils.getInt(app, "sp_user_bind_num", 0));
        assertEquals("", ((EditText) activity.findViewById(R.id.bar_edit_text)).getText().toString());
        assertEquals(List.of("早", "在吗"), shown(activity));
    }

    /** The chat that the home card's 私信 opens, with its controller. */
    private ActivityController<ZimMessageActivity_keyuan> chatFromCard(ZimHomeActivity_keyuan home, String name) {
        RecyclerView list = home.findViewById(R.id.rv_msg);
        // The home list is built from the seed's two anchors, so the card can only be found once
        // both rows exist.
        await(() -> list.getAdapter().getItemCount() == 2);
        HomeTabTest.card(list, name).findViewById(R.id.btn_message).performClick();
        // Builds the chat from the intent that the card click started, the same way the app would
        // open it.
        return Robolectric.buildActivity(ZimMessageActivity_keyuan.class, HomeTabTest.started(ZimMessageActivity_keyuan.class)).setup();
    }

    @Test
    public void aBoundAnchorsChatReopensWithTheRealIdAndShowsWhatArrives() {
        coins(300);
        RtmClient real = anchor("1000003");
        ZimHomeActivity_keyuan home = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get();
        ActivityController<ZimMessageActivity_keyuan> first = chatFromCard(home, "晓晓");
        send(first.get(), "在吗");
        await(() -> got.size() == 1);
        // Destroying the first chat forces the second to be reopened from the card, where it must
        // already resolve to the real id.
        first.pause().stop().destroy();

        ZimMessageActivity_keyuan chat = chatFromCard(home, "晓晓").get();
        idle();
        // The earlier message is shown because the reopened chat reads the records stored under
        // 1000003.
        assertEquals(List.of("在吗"), shown(chat));
        send(chat, "还在吗");
        await(() -> got.size() == 2);
        assertEquals("1000003", got.get(1).getFriendid());
        assertEquals(List.of("在吗", "还在吗"), records(1000003));
        chat.findViewById(R.id.btn_voice_call).performClick();
        // The call screen is started asynchronously, so the test waits for it before taking the
        // intent.
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // The voice call targets the real anchor, not the virtual card.
        assertEquals("1000003", shadowOf(chat).getNextStartedActivity().getStringExtra("friendid"));

        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid("1000003");
        bean.setType("text");
        bean.setContent("我在");
        // The real anchor replies to the user's client, and the reply must land in the open chat.
        real.sendMessageToPeer("10001", real.createMessage(JSON.toJSONString(bean)), null);
        idle();
        assertEquals(List.of("在吗", "还在吗", "我在"), shown(chat));
    }

    @Test
    public void aTextIsNotSentWhenBlockedOrEmpty() {
        anchor("100004");
        ZimMessageActivity_keyuan activity = open("100004", "静静");
        send(activity, "在吗");
        // Because 100004 is blocked both ways, both blacklist toasts appear and nothing is sent or
        // stored.
        await(() -> ShadowToast.showedToast("你已将对方拉黑"));
        assertTrue(ShadowToast.showedToast("对方已将你拉黑"));
        idle();
        assertTrue(got.isEmpty());
        assertEquals(List.of(), records(100004));
        // A blocked send never asks the server for a real anchor.
        assertFalse(server.requests().contains("/api/video/real/anchor"));

        ZimMessageActivity_keyuan other = open("100001", "小雨");
        // Text made only of spaces counts as empty.
        send(other, "  ");
        await(() -> "请输入消息内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.requests().contains("/api/video/real/anchor"));
    }

    @Test
    public void aTextToAPeerWithNoClientIsStoredAndShown() {
        ShadowLog.clear();
        // Logging the client out right away leaves the peer offline, so delivery fails, yet the
        // text is still stored and listed.
        anchor("100001").logout(null);
        ZimMessageActivity_keyuan activity = open("100001", "小雨");
        EditText box = activity.findViewById(R.id.bar_edit_text);
        box.setText("在吗");
        // The keyboard's send action follows the same path as the send button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Waits for the logged send failure, whose message starts with onFailure.
        await(() -> ShadowLog.getLogsForTag("2021年4月15日").stream().anyMatch(l -> l.msg.startsWith("onFailure")));
        assertEquals(List.of("在吗"), records(100001));
        assertEquals(List.of("在吗"), shown(activity));
    }

    @Test
    public void sendsAPictureOnceReadingIsAllowed() {
        anchor("100001");
        ZimMessageActivity_keyuan activity = open("100001", "小雨");
        activity.findViewById(R.id.btn_picture).performClick();
        // With no permission granted yet, the first tap on the picture button only requests
        // storage access.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A denial without a rationale counts as permanent: a toast appears and the app's system
        // settings page opens.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("打开读写权限才能发送图片", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.briralix.date", settings.getDataString());

        // Once access is granted, the picture button goes straight to the content picker.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        Intent pick = pick(activity, "http://img.example/5.png");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        await(() -> got.size() == 1);
        assertEquals("picture", got.get(0).getType());
        assertEquals("http://img.example/5.png", got.get(0).getContent());
        // The stored record is typed as a picture, not as text.
        assertEquals(ChatMessage.TYPE_PICTURE, ChatRecordDao.getInstance(app).queryByPeerId(100001L).get(0).getType());
    }

    @Test
    public void aPictureIsNotSentWhenDeniedRefusedOrUnchecked() {
        anchor("100001");
        ZimMessageActivity_keyuan activity = open("100001", "小雨");
        activity.findViewById(R.id.btn_picture).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With a rationale to show, the denial is ignored: no toast and no settings page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[0], true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getTextOfLatestToast());
        // Drains every started intent to prove that none of them is the settings page.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        }

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The seed's refused image fails the server's review.
        pick(activity, "http://img.example/999.png");
        await(() -> "图片审核不通过，发送失败".equals(ShadowToast.getTextOfLatestToast()));
        // With the server down, the next picture fails with the generic failure toast.
        server.stop();
        pick(activity, "http://img.example/6.png");
        await(() -> "图片发送失败".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // Neither failed picture reached the peer or the database.
        assertTrue(got.isEmpty());
        assertEquals(List.of(), records(100001));
    }

    @Test
    public void callsFromTheChatUnlessBlocked() {
        coins(500);
        // 100005 is blocked only by the user, so only the user-side toast appears and no call
        // starts.
        ZimMessageActivity_keyuan blocked = open("100005", "思思");
        blocked.findViewById(R.id.btn_video_call).performClick();
        await(() -> ShadowToast.showedToast("你已将对方拉黑"));
        assertFalse(ShadowToast.showedToast("对方已将你拉黑"));
        assertNull(shadowOf(blocked).getNextStartedActivity());

        ZimMessageActivity_keyuan activity = open("100001", "小雨");
        activity.findViewById(R.id.btn_video_call).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZimVideoChatViewActivity_keyuan.class.getName(), call.getComponent().getClassName());
        // The event bean passed to the call screen carries the type and the peer.
        ZimEventBean bean = (ZimEventBean) call.getSerializableExtra("ZimEventBean");
        assertEquals("视频", bean.getType());
        assertEquals("100001", bean.getFriendid());
        // The channel is named after the user's own id.
        assertEquals("10001", call.getStringExtra("channelName"));
        assertTrue(call.getBooleanExtra("isSelfCall", false));
        assertEquals("小雨", call.getStringExtra("name"));
        assertEquals("http://img.example/1.png", call.getStringExtra("photo"));
        assertEquals("100001", call.getStringExtra("friendid"));
        assertEquals("http://img.example/100001.png", call.getStringExtra("peerPhoto"));
        assertEquals("在线", call.getStringExtra("state")); // as the home list stored it
    }

    @Test
    public void aLongPressRecallsASentMessageAndAFreeCardRefreshes() {
        anchor("100001");
        store(100001, "100001", "你好呀");
        ChatMessage mine = store(100001, "10001", "晚上好");
        ZimMessageActivity_keyuan activity = open("100001", "小雨");
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_message);
        // A long press on the peer's message is not handled and returns false.
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        // A long press on the user's own message sends a recall event, then removes that message
        // from the database and from the list.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        await(() -> got.size() == 1);
        assertEquals("recall", got.get(0).getType());
        assertEquals(String.valueOf(mine.getId()), got.get(0).getContent());
        assertEquals(List.of("你好呀"), records(100001));
        assertEquals(List.of("你好呀"), shown(activity));

        // A message stored while the screen is open stays hidden until the free-card dialog is
        // confirmed, which reloads the list and counts one use.
        store(100001, "100001", "还在吗");
        activity.findViewById(R.id.btn_free_card).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, SpUtils.getInt(app, "freeCardsUsed", 0));
        assertEquals(List.of("你好呀", "还在吗"), shown(activity));
    }

    @Test
    public void anAnchorsMessageNotifiesAndOpensTheChat() {
        ZimHomeActivity_keyuan home = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup().get();
        // An array, so the anonymous observer can set the flag.
        boolean[] refreshed = {false};
        ((ViewPager) home.findViewById(R.id.vp_home)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid("100001");
        bean.setSenderName("小雨");
        bean.setSenderPhoto("http://img.example/101.png");
        bean.setFriendid("10001");
        bean.setType("text");
        bean.setContent("想你了");
        RtmClient anchor = anchor("100001");
        // The anchor writes to the user while only the home activity is open.
        anchor.sendMessageToPeer("10001", anchor.createMessage(JSON.toJSONString(bean)), null);
        idle();

        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        // The notification's pending intent opens the chat with the sender.
        Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(ZimMessageActivity_keyuan.class.getName(), open.getComponent().getClassName());
        assertEquals("100001", open.getStringExtra("friendId"));
        // An incoming message also refreshes the home pager's adapter.
        assertTrue(refreshed[0]);
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        // The wake lock taken for the notification is released within three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Opening the chat from the notification shows the sender's name and the message, so the
        // incoming text was stored.
        ZimMessageActivity_keyuan chat = Robolectric.buildActivity(ZimMessageActivity_keyuan.class, open).setup().get();
        idle();
        assertEquals("小雨", texts(chat.findViewById(R.id.title)).get(0));
        assertEquals(List.of("想你了"), shown(chat));
    }
}
