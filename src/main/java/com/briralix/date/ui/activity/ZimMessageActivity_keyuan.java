/*
 * Runs one conversation with a single peer. It loads the stored records for that peer into a
 * RecyclerView and sends text, pictures, recalls and call requests. Most actions first ask the
 * server whether either side has blocked the other, and the chosen callback continues on the
 * result. Text goes through a second request for the real anchor id; pictures are checked by the
 * server first. The static currentPeerId and openScreen let the home RTM listener refresh this
 * screen. refreshConversation is the single path that reloads the list.
 */
package com.briralix.date.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.briralix.date.R;
import com.briralix.date.config.AppConfig;
import com.briralix.date.db.ChatMessage;
import com.briralix.date.db.ChatMessageDao;
import com.briralix.date.db.ChatRecordDao;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.entity.ZimRealAnchorIdEntity;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.HttpCallback;
import com.briralix.date.utils.HttpClient;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SpUtils;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtm.RtmClient;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 聊天页面：与一个对方（peerId）的会话，发送文字、图片，发起语音/视频通话，撤回消息
 */
public class ZimMessageActivity_keyuan extends AppCompatActivity {
    final String logTag = ZimMessageActivity_keyuan.class.getSimpleName();
    /**
     * Request code that onActivityResult uses to recognise the image-picker result.
     */
    private static final int REQUEST_PICTURE = 2002;

    /** The peer whose conversation is open; BindAnchorTask moves it to the real anchor id. */
    public static String currentPeerId;
    /** The open chat screen: a message from currentPeerId shows in it at once. */
    static ZimMessageActivity_keyuan openScreen;

    String peerId;
    ZimRealAnchorIdEntity.DataBean anchorBean;
    String myUserId;
    String peerPhotoUrl;
    String peerName;
    /**
     * Both DAOs are fetched once in onCreate; chatRecordDao supplies the records shown, reloaded
     * and deleted here.
     */
    ChatMessageDao chatMessageDao;
    ChatRecordDao chatRecordDao;
    EditText barEditText;

    /**
     * Read from the "chatMode" extra; used as the isAnchor flag for pictures and handed to
     * AnchorIdCallback for text.
     */
    private boolean chatMode;
    /**
     * Backing list for the adapter; it is changed only inside the UI-thread block of
     * refreshConversation.
     */
    private final List<ChatMessage> records = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private RecyclerView recyclerView;

    /** Handed to MessageRecallCallback with each recall notice. */
    public interface MessageRecallListener {
    }

    /** Handed to MessageSendCallback with each sent message. */
    public interface MessageSendListener {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_message_keyuan);
        chatMode = getIntent().getBooleanExtra("chatMode", false);
        peerName = getIntent().getStringExtra("targetName");
        String friendId = getIntent().getStringExtra("friendId");
        // a virtual anchor bound to a real one: the chat is with the real id
        peerId = SpUtils.getString(this, friendId + "MessageSpecialIds", friendId);
        peerPhotoUrl = getIntent().getStringExtra("photoUrl");
        myUserId = ChatUtils.getUserId(this);
        // Published before any request is made, so messages from this peer that arrive meanwhile
        // refresh this screen.
        currentPeerId = peerId;
        openScreen = this;
        chatMessageDao = ChatMessageDao.getInstance(this);
        chatRecordDao = ChatRecordDao.getInstance(this);

        ((TextView) findViewById(R.id.title)).setText(peerName == null ? "" : peerName);
        barEditText = findViewById(R.id.bar_edit_text);
        recyclerView = findViewById(R.id.rv_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads records directly; each row inflates item_message_keyuan and marks the
        // sender by gravity and background.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_keyuan, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final ChatMessage record = records.get(position);
                // A record is ours when fromId equals myUserId; records stored by the RTM listener
                // carry the peer id as fromId, so they align to the start.
                boolean mine = myUserId.equals(record.getFromId());
                TextView text = holder.itemView.findViewById(R.id.message_text);
                ImageView image = holder.itemView.findViewById(R.id.message_image);
                ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
                // A picture record's content is loaded as an image URL; any other record shows its
                // content as text, colored by sender.
                if (record.getType() == ChatMessage.TYPE_PICTURE) {
                    text.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                    ImageLoader.load(ZimMessageActivity_keyuan.this, record.getContent(), image);
                } else {
                    image.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                    text.setText(record.getContent());
                    text.setBackgroundResource(mine ? R.color.message_mine_bg : R.color.message_peer_bg);
                }
                // 长按自己发送的消息撤回
                holder.itemView.setOnLongClickListener(v -> mine && recallMessage(record));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        };
        recyclerView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The send button goes through the block check first; the true flag sets it apart from the
        // silent check run at the end of onCreate.
        findViewById(R.id.btn_send).setOnClickListener(v ->
                checkBlackState(new BlockCheckCallback(this, true, barEditText)));
        barEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The keyboard's send action also goes through the block check, but with a
                // different callback; returning true consumes the action.
                checkBlackState(new MessageBlacklistCallback(this));
                return true;
            }
            return false;
        });
        findViewById(R.id.btn_picture).setOnClickListener(v -> {
            // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; earlier versions need
            // READ_EXTERNAL_STORAGE.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                    : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            // Runtime results also come back through onRequestPermissionsResult, which forwards
            // them to XXPermissions.
            XXPermissions.request(this, permissions, new MessagePermissionCallback(this));
        });
        // The voice and video buttons share BlockSendCallback and differ only in the boolean:
        // false here, true for video.
        findViewById(R.id.btn_voice_call).setOnClickListener(v ->
                checkBlackState(new BlockSendCallback(this, false)));
        findViewById(R.id.btn_video_call).setOnClickListener(v ->
                checkBlackState(new BlockSendCallback(this, true)));
        // The free-card dialog reports back through a MessageRefreshCallback built on this
        // activity.
        findViewById(R.id.btn_free_card).setOnClickListener(v ->
                ChatUtils.showUseFreeCardDialog(this, new MessageRefreshCallback(this)));

        // Shows the stored history before the block check answers.
        refreshConversation();
        // 进入页面时静默查询拉黑状态
        checkBlackState(new BlockCheckCallback(this, false, barEditText));
    }

    /**
     * 查询双方拉黑状态，结果交给callback
     */
    private void checkBlackState(HttpCallback callback) {
        // peerId here is the possibly remapped id, not the raw friendId extra.
        Map<String, String> params = new HashMap<>();
        params.put("recipientId", peerId);
        params.put("senderId", myUserId);
        // The result goes to whichever callback the caller chose, so the same check serves
        // sending, calls and the silent check.
        HttpClient.getInstance().post("https://api.dating.example/chatserver//api/consumeV2/getIsMutualBeBlackened", params, callback);
    }

    /**
     * 输入框为空时提示，否则先查询对方绑定的真实主播再发送
     */
    public void checkAndSendText(EditText editText) {
        String text = editText.getText().toString();
        // Whitespace-only input is rejected, but non-empty text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            showToast("请输入消息内容");
            return;
        }
        // Asks the server for the real anchor behind peerId for this user.
        FormBody formBody = new FormBody.Builder()
                .add("userid", myUserId)
                .add("virtualAnchorid", peerId)
                .build();
        // The UTOKEN header carries the same stored login token that the RTM login uses.
        Request request = new Request.Builder()
                .header("UTOKEN", SpUtils.getString(getApplicationContext(), "loginToken", ""))
                .url("https://api.dating.example/chatserver//api/video/real/anchor")
                .post(formBody)
                .build();
        // OkHttp's enqueue delivers the response on a background thread, so view work from
        // AnchorIdCallback must go through showToast or refreshConversation, which switch to the
        // UI thread.
        new OkHttpClient().newCall(request).enqueue(new AnchorIdCallback(this, text, chatMode, peerId));
    }

    public void sendMessage() {
        checkAndSendText(barEditText);
    }

    /**
     * isAnchor comes from the caller, while sendPicMessage always passes chatMode.
     */
    public void sendTextMessage(String msg, String peerId, boolean isAnchor) {
        ChatUtils.sendMessage(this, msg, peerId, myUserId, isAnchor, ChatMessage.TYPE_TEXT,
                new MessageSendCallback(new MessageSendListener() {
                }));
        // Reloads from chatRecordDao, so the list shows whatever the send has stored by then.
        refreshConversation();
    }

    public void sendPicMessage(String url, String peerId) {
        ChatUtils.sendMessage(this, url, peerId, myUserId, chatMode, ChatMessage.TYPE_PICTURE,
                new MessageSendCallback(new MessageSendListener() {
                }));
        refreshConversation();
    }

    /**
     * 撤回自己发送的一条消息：删除本地记录并通知对方
     */
    private boolean recallMessage(ChatMessage record) {
        // The local record is deleted first; the peer is then sent a "recall" message, which the
        // receiving RtmListener does not store.
        chatRecordDao.delete(record);
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(myUserId);
        bean.setSenderName(SpUtils.getString(this, "userName", ""));
        bean.setSenderPhoto(SpUtils.getString(this, "photoUrl", ""));
        bean.setFriendid(peerId);
        bean.setType("recall");
        // The recall names the deleted record by its local database id, sent as a decimal string.
        bean.setContent(String.valueOf(record.getId()));
        RtmClient rtmClient = ChatUtils.getRtmClient(this);
        rtmClient.sendMessageToPeer(peerId, rtmClient.createMessage(JSON.toJSONString(bean)),
                new MessageRecallCallback(new MessageRecallListener() {
                }));
        refreshConversation();
        // Returning true consumes the long press; rows that are not ours return false from the
        // lambda and never reach this method.
        return true;
    }

    /**
     * 打开电话：余额检查后进入语音/视频通话页面
     */
    public void startCall(Boolean isVideo) {
        int coin = SpUtils.getInt(this, "coin", 0);
        // Video needs at least 500 coins and voice 300: with 400 coins a voice call starts, but a
        // video call shows the low-balance toast. isVideo is a Boolean, so a null argument throws
        // when unboxed.
        if (coin < (isVideo ? 500 : 300)) {
            Toast.makeText(this, "您的余额不足", Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = SpUtils.getString(this, "userName", "");
        String photoUrl = SpUtils.getString(this, "photoUrl", "");
        ZimEventBean eventBean = new ZimEventBean();
        eventBean.setSenderid(myUserId);
        eventBean.setSenderName(userName);
        eventBean.setSenderPhoto(photoUrl);
        eventBean.setType(isVideo ? "视频" : "语音");
        eventBean.setContent("");
        eventBean.setFriendid(peerId);
        Intent intent = new Intent(this, isVideo ? ZimVideoChatViewActivity_keyuan.class
                : ZimVoiceChatViewActivity_keyuan.class);
        intent.putExtra("ZimEventBean", eventBean);
        // As in the grab-chat screen, the caller's own id is the channel name.
        intent.putExtra("channelName", myUserId);
        intent.putExtra("isSelfCall", true);
        intent.putExtra("name", peerName);
        intent.putExtra("photo", photoUrl);
        intent.putExtra("friendid", peerId);
        intent.putExtra("peerPhoto", peerPhotoUrl);
        // peerId must parse as a long; when there is no state, the extra falls back to "可约".
        String state = AppConfig.getState(Long.parseLong(peerId));
        intent.putExtra("state", state != null ? state : "可约");
        // Set in the static AppConfig field before the call screen starts.
        AppConfig.callingFriendId = peerId;
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // A newer chat screen may already have replaced openScreen, so only this instance's own
        // reference is cleared.
        if (openScreen == this) openScreen = null;
        super.onDestroy();
    }

    public void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // 图片先审核，通过后再发送
            String url = data.getData().toString();
            // The picked content URI string is what the server checks, and it is also handed to
            // ImageCheckCallback.
            Map<String, String> params = new HashMap<>();
            params.put("url", url);
            params.put("userid", myUserId);
            HttpClient.getInstance().post("https://api.dating.example/chatserver//api/image/check", params,
                    new ImageCheckCallback(this, url));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that XXPermissions can finish the request started from the
        // picture button.
        XXPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** Shows a short toast; can be called off the UI thread. */
    public void showToast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 重新读取与对方的聊天记录；可在非UI线程调用
     */
    public void refreshConversation() {
        // All of this runs on the UI thread, so records and the adapter never change from a
        // network or RTM thread.
        runOnUiThread(() -> {
            records.clear();
            // peerId is parsed as a long here as well; rows appear in the order queryByPeerId
            // returns them.
            records.addAll(chatRecordDao.queryByPeerId(Long.valueOf(peerId)));
            adapter.notifyDataSetChanged();
            if (!records.isEmpty()) {
                // Scrolls to the last index, so 12 records go to position 11; the check skips this
                // when the list is empty, where the index would be -1.
                recyclerView.scrollToPosition(records.size() - 1);
            }
        });
    }
}
