/*
 * Static helpers shared by the chat screens: the process-wide messaging client, toasts, status bar
 * styling, month-day strings, the two free chat cards counted in SharedPreferences, and sending a
 * chat message. sendMessage does its local writes before the network send: it inserts the message
 * record, inserts or updates the peer's conversation row, then sends a JSON ZimEventBean through
 * the client from getRtmClient. The free card count is read and written only through
 * getUsedFreeCards and showUseFreeCardDialog.
 */
package com.briralix.date.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.db.ChatListItem;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageDao;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

public class ChatUtils {

    /** The logged-in messaging client; the home screen sets it after logging in. */
    public static RtmClient rtmClient;
    /** When true, screens set FLAG_SECURE. */
    public static boolean secureWindow = false;

    /**
     * The format has no year, so parsed days all fall in the same default year and compare by
     * month, then by day.
     */
    private static final String DATE_FORMAT = "MM月dd日";
    /**
     * SharedPreferences key for the used card count; showUseFreeCardDialog raises it only while it
     * is below 2.
     */
    private static final String FREE_CARDS_USED = "freeCardsUsed";

    public interface OnUseSuccessListener {
        void onUseSuccess();
    }

    /**
     * Empty string when no user id is stored.
     */
    public static String getUserId(Context context) {
        return SpUtils.getString(context, "userid", "");
    }

    /**
     * The logged-in client, or a new one (without listener) logged in as the stored user.
     */
    public static RtmClient getRtmClient(Context context) {
        if (rtmClient == null) {
            // Created without an event handler. login is given no callback, so whether it succeeds
            // is not reported here.
            rtmClient = RtmClient.createInstance(context.getApplicationContext(), "", null);
            rtmClient.login(SpUtils.getString(context, "loginToken", ""), getUserId(context), null);
        }
        return rtmClient;
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag lets the window draw the status bar itself; with the
        // transparent colour below, the layout that now extends under it shows through.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A short toast, shown on the main thread whichever thread calls.
     */
    public static void showToast(Context context, String text) {
        // Called on the main thread, the toast shows at once; from any other thread, the same call
        // is posted to the main looper, where this branch then runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, text));
        }
    }

    /**
     * Today as "MM月dd日".
     */
    public static String getTodayChineseDate() {
        // For example, 5 March gives "03月05日".
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * Compares two "MM月dd日" days: 1 when a is after b, 0 when equal (or unreadable), -1 before.
     */
    public static int compareMonthDay(String a, String b) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        try {
            // signum reduces Date.compareTo to -1, 0 or 1; for example, "03月05日" against "12月01日"
            // gives -1. Only ParseException is caught.
            return Integer.signum(format.parse(a).compareTo(format.parse(b)));
        } catch (ParseException e) {
            // Text that cannot be parsed counts as the same day.
            return 0;
        }
    }

    /**
     * One of the treat options ("AA制", ...), picked at random.
     */
    public static String randomTreatOption() {
        String[] options = ZimChatApplication_keyuan.getInstance().getResources().getStringArray(R.array.treat_options);
        // Each entry is equally likely; with an empty array, nextInt(0) would throw.
        return options[new Random().nextInt(options.length)];
    }

    /**
     * How many of the two free chat cards are used.
     */
    public static int getUsedFreeCards() {
        // Kept against the application context, so the count survives restarts and every screen
        // sees the same value.
        return SpUtils.getInt(ZimChatApplication_keyuan.getInstance(), FREE_CARDS_USED, 0);
    }

    /**
     * Asks whether to use a free chat card; on confirm one more is counted as used and the
     * listener is told, or a toast says that none is left.
     */
    public static void showUseFreeCardDialog(Activity activity, OnUseSuccessListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.free_card_title)
                .setMessage(R.string.free_card_message)
                .setPositiveButton(R.string.free_card_use, (dialog, which) -> {
                    // The count is read when the button is clicked, not when the dialog opens.
                    // With 0 or 1 used, it becomes 1 or 2; at 2, none is left.
                    int used = getUsedFreeCards();
                    if (used < 2) {
                        SpUtils.putInt(ZimChatApplication_keyuan.getInstance(), FREE_CARDS_USED, used + 1);
                        // Called only after the new count is saved, so the listener's refresh
                        // reads the updated value.
                        listener.onUseSuccess();
                    } else {
                        showToast(activity, activity.getString(R.string.free_card_none));
                    }
                })
                .setNegativeButton(R.string.free_card_cancel, null)
                .show();
    }

    public static void sendMessage(Context context, String text, String peerId, String myId, boolean isAnchor) {
        // Text-only shortcut with no send callback; the returned record is discarded.
        sendMessage(context, text, peerId, myId, isAnchor, ChatMessage.TYPE_TEXT, null);
    }

    /**
     * Stores the record and the peer's conversation row, then sends the message to the peer.
     */
    public static ChatMessage sendMessage(Context context, String content, String peerId, String myId,
                                          boolean isAnchor, int type, ResultCallback<Void> callback) {
        long now = System.currentTimeMillis();
        ChatMessage message = new ChatMessage();
        // peerId must parse as a long, or NumberFormatException is thrown before anything is
        // stored.
        message.setPeerId(Long.valueOf(peerId));
        message.setFromId(myId);
        message.setToId(peerId);
        message.setContent(content);
        message.setType(type);
        message.setTime(now);
        // The record is stored before the send, so it remains even if the send later fails.
        ChatRecordDao.getInstance(context).insert(message);

        ChatMessageDao listDao = ChatMessageDao.getInstance(context);
        List<ChatListItem> rows = listDao.queryChatListByPeerId(Long.valueOf(peerId));
        // Only the first row found for the peer is used: it is updated in place, or a new row is
        // inserted when there is none.
        ChatListItem row = rows.isEmpty() ? new ChatListItem() : rows.get(0);
        row.setPeerId(Long.valueOf(peerId));
        // An empty myId stores a null sender instead of failing in Long.valueOf.
        row.setFromId(TextUtils.isEmpty(myId) ? null : Long.valueOf(myId));
        row.setToId(Long.valueOf(peerId));
        row.setContent(content);
        row.setTime(now);
        if (rows.isEmpty()) {
            listDao.insert(row);
        } else {
            listDao.update(row);
        }

        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(myId);
        bean.setSenderName(SpUtils.getString(context, "userName", ""));
        bean.setSenderPhoto(SpUtils.getString(context, "photoUrl", ""));
        bean.setFriendid(peerId);
        bean.setContent(content);
        // Only TYPE_PICTURE goes out as "picture"; every other type is sent as "text".
        bean.setType(type == ChatMessage.TYPE_PICTURE ? "picture" : "text");
        RtmClient client = getRtmClient(context);
        // The send result reaches only callback; the stored record and row are not changed by it.
        client.sendMessageToPeer(peerId, client.createMessage(JSON.toJSONString(bean)), callback);
        return message;
    }
}
