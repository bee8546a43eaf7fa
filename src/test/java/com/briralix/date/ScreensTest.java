/*
 * Opens screens one at a time in Robolectric, clicks views by id and checks what each shows, which
 * activity it starts, which toast it raises and what it stores through SpUtils. open and click are
 * the two shared steps. app, await, coins and texts are inherited from AppTest.
 */
package com.briralix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.ui.activity.ZimGirlRegisterActivity_keyuan;
import com.briralix.date.ui.activity.ZimGrabChatActivity_keyuan;
import com.briralix.date.ui.activity.ZimGuiZeActivity_keyuan;
import com.briralix.date.ui.activity.ZimMyDynamicActivity_keyuan;
import com.briralix.date.ui.activity.ZimSettingActivity_keyuan;
import com.briralix.date.ui.activity.ZimVoiceChatViewActivity_keyuan;
import com.briralix.date.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The screens with little logic of their own, and one that is only opened by an intent. */
public class ScreensTest extends AppTest {
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start, post-create, resume and visible, so its
        // views exist and are attached before the test looks them up.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted there, so a finish, a toast or a
        // started activity is in place before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rulesDynamicAndTitleScreensShowTheirContent() {
        ZimGuiZeActivity_keyuan rules = open(ZimGuiZeActivity_keyuan.class, null);
        assertTrue(texts(rules.getWindow().getDecorView()).contains("平台规则"));
        // The back view finishes the rules screen. isFinishing shows that finish() was called,
        // even though the activity is not yet destroyed.
        click(rules, R.id.back);
        assertTrue(rules.isFinishing());

        ZimMyDynamicActivity_keyuan dynamic = open(ZimMyDynamicActivity_keyuan.class,
                new Intent(app, ZimMyDynamicActivity_keyuan.class).putExtra("anchorId", "100001"));
        RecyclerView list = dynamic.findViewById(R.id.rv_msg);
        // The test expects exactly one entry for anchor 100001. await polls because the list fills
        // only after the screen has opened.
        await(() -> list.getAdapter().getItemCount() == 1);

        ZimSettingActivity_keyuan setting = open(ZimSettingActivity_keyuan.class, null);
        assertFalse(texts(setting.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void girlRegisterStoresTheNicknameAndAge() {
        ZimGirlRegisterActivity_keyuan register = open(ZimGirlRegisterActivity_keyuan.class, null);
        // While the nickname is still empty, next step only raises the register_nick_empty toast
        // and leaves the screen open.
        click(register, R.id.next_step);
        assertFalse(register.isFinishing());
        assertEquals(register.getString(R.string.register_nick_empty), ShadowToast.getTextOfLatestToast());
        click(register, R.id.random_name);
        String name = ((EditText) register.findViewById(R.id.nickName)).getText().toString();
        click(register, R.id.next_step);
        assertTrue(register.isFinishing());
        // The 0 and empty defaults make a missing key fail: the name must match what random_name
        // filled in, age must be stored as 18 and sex as 2.
        assertEquals(name, SpUtils.getString(app, "userName", ""));
        assertEquals(18, SpUtils.getInt(app, "age", 0));
        assertEquals(2, SpUtils.getInt(app, "sex", 0));
    }

    @Test
    public void grabChatCallsTheAnchorWithCoinsEnough() {
        Intent intent = new Intent(app, ZimGrabChatActivity_keyuan.class).putExtra("userid", "100001").putExtra("name", "小雨")
                .putExtra("photoUrl", "http://img.example/101.png").putExtra("state", "在线");
        ZimGrabChatActivity_keyuan grab = open(ZimGrabChatActivity_keyuan.class, intent);
        assertTrue(texts(grab.getWindow().getDecorView()).contains("小雨"));
        click(grab, R.id.grab_btn);
        // Before coins(300), grab starts nothing, and getNextStartedActivity is null when no
        // activity was started.
        assertEquals(null, shadowOf(grab).getNextStartedActivity());
        coins(300);
        click(grab, R.id.grab_btn);
        // getNextStartedActivity also removes the intent it returns, so each call sees only
        // activities started since the previous call.
        Intent call = shadowOf(grab).getNextStartedActivity();
        assertEquals(ZimVoiceChatViewActivity_keyuan.class.getName(), call.getComponent().getClassName());
        assertEquals("100001", call.getStringExtra("friendid"));
        assertTrue(call.getBooleanExtra("isSelfCall", false));
    }
}
