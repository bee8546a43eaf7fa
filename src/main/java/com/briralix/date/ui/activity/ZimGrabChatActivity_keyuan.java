/*
 * Shows one anchor passed in through Intent extras and starts an outgoing voice call to that
 * anchor when the grab button is pressed. startVoiceCall first checks the stored coin balance and
 * opens a charge dialog if it is too low. Otherwise it builds a ZimEventBean that describes the
 * call and passes it, with the peer's details, to ZimVoiceChatViewActivity_keyuan.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briralix.date.R;
import com.briralix.date.config.AppConfig;
import com.briralix.date.model.entity.ZimEventBean;
import com.briralix.date.ui.dialog.ZimChargeDialog;
import com.briralix.date.utils.ImageLoader;
import com.briralix.date.utils.SpUtils;

/**
 * 抢聊：显示主播，点击抢聊发起语音通话
 */
public class ZimGrabChatActivity_keyuan extends AppCompatActivity {
    @BindView(R.id.photo)
    ImageView photoBg;
    @BindView(R.id.photo_small)
    ImageView photoSmall;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.state)
    TextView mState;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.grab_btn)
    ImageView grabBtn;

    /**
     * Copied from the launching Intent in onCreate; startVoiceCall reads them later for the call
     * extras.
     */
    String userid, name, photoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_chat_keyuan);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        name = intent.getStringExtra("name");
        photoUrl = intent.getStringExtra("photoUrl");
        mName.setText(name);
        mState.setText(intent.getStringExtra("state"));
        tips.setText(intent.getStringExtra("tips"));
        ImageLoader.load(this, photoUrl, photoBg);
        // The same photo URL fills both the background image and the small avatar.
        ImageLoader.load(this, photoUrl, photoSmall);
    }

    @OnClick({R.id.grab_btn, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.grab_btn:
                startVoiceCall();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    void startVoiceCall() {
        // 300 coins is the voice-call threshold, the same as startCall in the chat screen; with
        // 299 coins the charge dialog shows and no call starts.
        if (SpUtils.getInt(this, "coin", 0) < 300) {
            new ZimChargeDialog(this).show();
            return;
        }
        String myId = SpUtils.getString(this, "userid", "");
        String myPhoto = SpUtils.getString(this, "photoUrl", "");
        ZimEventBean bean = new ZimEventBean();
        bean.setSenderid(myId);
        bean.setSenderName(SpUtils.getString(this, "userName", ""));
        bean.setSenderPhoto(myPhoto);
        bean.setType("语音");
        bean.setContent("");
        bean.setFriendid(userid);
        Intent intent = new Intent(this, ZimVoiceChatViewActivity_keyuan.class);
        intent.putExtra("ZimEventBean", bean);
        // The caller's own user id is used as the call channel name.
        intent.putExtra("channelName", myId);
        intent.putExtra("isSelfCall", true);
        intent.putExtra("name", name);
        intent.putExtra("photo", myPhoto);
        intent.putExtra("friendid", userid);
        intent.putExtra("peerPhoto", photoUrl);
        // userid must be a decimal long or parseLong throws; if AppConfig has no state for this
        // user, the extra falls back to "可约".
        String state = AppConfig.getState(Long.parseLong(userid));
        intent.putExtra("state", state != null ? state : "可约");
        startActivity(intent);
    }
}
