/*
 * Tests the coin-purchase screen, the people list for each relation type and the commission
 * screen. Each runs against a seed built here: a user with 300 coins and a charge tip, one
 * followed anchor, one fan, one liker, one visitor and six coin packages. buy() is the shared path
 * from tapping a package, through the tips dialog, to the payment screen's intent. The commission
 * test registers this object on EventBus to catch the events the screen posts.
 */
package com.briralix.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.briralix.date.event.bean.CommissionEvent;
import com.briralix.date.server.BackendStub;
import com.briralix.date.ui.activity.ZimCoinActivity_keyuan;
import com.briralix.date.ui.activity.ZimCommissionActivity_keyuan;
import com.briralix.date.ui.activity.ZimCommonActivity2_keyuan;
import com.briralix.date.ui.activity.ZimEnsurePayActivity_keyuan;
import com.briralix.date.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The coins screen, the common list and the commission screen, against a seed this class writes. */
public class CoinListTest extends AppTest {
    /**
     * Both seeds of this class embed this fragment, so the balance of 300 and the tip text stay
     * the same even when the prices cannot load.
     */
    static final String USER = "\"user\":{\"userid\":\"10001\",\"coin\":300,\"vip\":0,\"follows\":[\"100002\"]},\"chargeTips\":\"未成年人请勿充值\"";

    @Override
    protected String seed() {
        StringBuilder coins = new StringBuilder();
        // Package i is worth i*1000 coins for money "i*10". For example, i=6 gives 6000 coins for
        // "60". A comma goes before every entry except the first.
        for (int i = 1; i <= 6; i++) coins.append(i > 1 ? "," : "").append("{\"coin\":").append(i * 1000).append(",\"money\":\"").append(i * 10).append("\"}");
        return "{" + USER + ",\"anchors\":[{\"userid\":100002,\"name\":\"小美\"}],\"fans\":[{\"userid\":4,\"nickName\":\"静静\"}],"
                + "\"beliked\":[{\"userid\":5,\"nickName\":\"思思\"}],\"lookme\":[{\"userid\":7,\"nickName\":\"梦瑶\"}],"
                + "\"coinPackages\":[" + coins + "]}";
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a package, waits for the charge warning's pay dialog with its tips, confirms; the payment screen's intent. */
    static Intent buy(ZimCoinActivity_keyuan coin, int id) {
        coin.findViewById(id).performClick();
        // The dialog can appear only after a reply comes back on another thread, so the looper is
        // pumped until the dialog is showing rather than asserted at once.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("未成年人请勿充值", ((TextView) pay.findViewById(R.id.pay_tips)).getText().toString());
        pay.findViewById(R.id.pay_confirm).performClick();
        // getNextStartedActivity removes the intent it returns, so each call of buy sees only the
        // screen started by its own confirm tap.
        Intent intent = shadowOf(coin).getNextStartedActivity();
        assertEquals(ZimEnsurePayActivity_keyuan.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void coinsShowTheBalanceAndThePackagesAndOpenThePayment() {
        // The cached 77 is stored before create and checked before start. The screen therefore
        // shows the stored balance first, and the server's 300 replaces it only after the later
        // lifecycle steps.
        SpUtils.putInt(app, "coin", 77);
        ActivityController<ZimCoinActivity_keyuan> controller = Robolectric.buildActivity(ZimCoinActivity_keyuan.class).create();
        ZimCoinActivity_keyuan coin = controller.get();
        assertEquals("77", text(coin, R.id.coin_num));
        controller.start().postCreate(null).resume().visible();
        // The sixth price label starting with ¥60 shows that the seeded packages, not the built-in
        // ones, were applied.
        await(() -> text(coin, R.id.coin_num).equals("300") && text(coin, R.id.text_price_six).startsWith("¥60"));
        assertEquals(300, SpUtils.getInt(app, "coin", 0));
        // Only packages one, two and six are checked here. The first has no bonus suffix, while
        // the others carry one.
        assertEquals("1000金币 ¥10 2000金币 ¥20(赠4%) 6000金币 ¥60(赠33%)", text(coin, R.id.text_gold_one) + " "
                + text(coin, R.id.text_price_one) + " " + text(coin, R.id.text_gold_two) + " " + text(coin, R.id.text_price_two)
                + " " + text(coin, R.id.text_gold_six) + " " + text(coin, R.id.text_price_six));

        int[] ids = {R.id.select_2500, R.id.select_9000, R.id.select_30000, R.id.select_65000, R.id.select_200000, R.id.select_460000};
        // Expected type per package, in tap order: 0 for the first, 1 for the second, 2 for the
        // third and fourth, 3 for the fifth and sixth.
        String[] types = {"0", "1", "2", "2", "3", "3"};
        for (int i = 0; i < ids.length; i++) {
            Intent pay = buy(coin, ids[i]);
            // The amount comes from the seed, not from the view id's number. For example,
            // select_9000 is the second button and carries 2000.
            assertEquals((i + 1) * 1000, pay.getIntExtra("amount", 0));
            assertEquals((i + 1) * 10 + " " + types[i], pay.getStringExtra("money") + " " + pay.getStringExtra("type"));
            // Lets the started payment settle before the next package is tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ZimCoinActivity_keyuan.purchaseStarted);

        // The request count is taken before going back; the same count afterwards shows that
        // leaving the screen sends no further request.
        int warnings = server.requests().size();
        coin.findViewById(R.id.back).performClick();
        assertTrue(coin.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(warnings, server.requests().size());
    }

    @Test
    public void pricesThatCannotLoadFallBack() {
        // The first stub is stopped before a second one is started and set as the proxy, so only
        // one of them serves the app.
        server.stop();
        // a package list the stand-in cannot read: its reply to the price request is an error
        server = BackendStub.start("{" + USER + ",\"coinPackages\":\"none\"}");
        server.useAsProxy();
        ZimCoinActivity_keyuan coin = Robolectric.buildActivity(ZimCoinActivity_keyuan.class).setup().get();
        // Waiting for both the price request and the balance ensures the failed reply has been
        // handled before any package is tapped.
        await(() -> server.requests().contains("/api/coin/control/get") && text(coin, R.id.coin_num).equals("300"));
        int[] ids = {R.id.select_2500, R.id.select_9000, R.id.select_30000, R.id.select_65000, R.id.select_200000, R.id.select_460000};
        // With no prices from the server, each button falls back to the amount in its id. For
        // example, select_9000 gives 9000 coins for 99.
        String[] expected = {"2500 29", "9000 99", "30000 299", "65000 599", "200000 1799", "460000 3999"};
        for (int i = 0; i < ids.length; i++) {
            Intent pay = buy(coin, ids[i]);
            assertEquals(expected[i], pay.getIntExtra("amount", 0) + " " + pay.getStringExtra("money"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first price label also shows the fallback price.
        assertEquals("¥29", text(coin, R.id.text_price_one));
    }

    @Test
    public void commonListShowsThePeopleOfEachType() {
        // The last type matches no list. It gives an empty title and no people to wait for.
        String[] types = {"关注", "粉丝", "被喜欢", "谁看过我", "其他"};
        String[] titles = {"我关注的人", "我的粉丝", "被喜欢", "谁看过我", ""};
        String[] people = {"小美", "静静", "思思", "梦瑶", null};
        for (int i = 0; i < types.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("type", types[i]);
            Intent intent = new Intent(app, ZimCommonActivity2_keyuan.class).putExtras(bundle);
            ZimCommonActivity2_keyuan list = Robolectric.buildActivity(ZimCommonActivity2_keyuan.class, intent).setup().get();
            assertEquals(titles[i], text(list, R.id.title));
            if (people[i] != null) {
                String name = people[i];
                // The name is copied into a local because the lambda needs an effectively final
                // value.
                await(() -> texts(list.findViewById(R.id.rv_list)).equals(List.of(name)));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Five screens were opened but only four requests arrived, so the unmatched type sends
        // none.
        assertEquals(4, server.requests().size());
    }

    /**
     * onCommission fills this list on the posting thread, which is EventBus's default delivery
     * mode, so a click's event is present as soon as the click returns.
     */
    final List<CommissionEvent> events = new ArrayList<>();

    @Subscribe
    public void onCommission(CommissionEvent event) {
        events.add(event);
    }

    @Test
    public void commissionConfirmPostsTheContentAndCloses() {
        // Registered only for this test and unregistered in finally, so posts from later tests
        // never reach this instance.
        EventBus.getDefault().register(this);
        try {
            ZimCommissionActivity_keyuan typed = Robolectric.buildActivity(ZimCommissionActivity_keyuan.class).setup().get();
            ((EditText) typed.findViewById(R.id.edtContent)).setText("明天见");
            typed.findViewById(R.id.btnConfirmationShould).performClick();
            assertEquals("应约成功", ShadowToast.getTextOfLatestToast());
            assertEquals("明天见", events.get(0).getContent());
            assertTrue(typed.isFinishing());

            ZimCommissionActivity_keyuan empty = Robolectric.buildActivity(ZimCommissionActivity_keyuan.class).setup().get();
            empty.findViewById(R.id.btnConfirmationShould).performClick();
            // Confirming with the field left empty posts an event whose content is null, not an
            // empty string.
            assertNull(events.get(1).getContent());

            ZimCommissionActivity_keyuan back = Robolectric.buildActivity(ZimCommissionActivity_keyuan.class).setup().get();
            back.findViewById(R.id.ivLeft).performClick();
            assertTrue(back.isFinishing());
            // The back button finishes the screen without posting, so the count stays at two.
            assertEquals(2, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
