/*
 * Gives every Robolectric test of the app the same starting point: a fresh backend stub acting as
 * the proxy, a stored logged-in user, granted location permissions and GPS turned on. The stub is
 * stopped after each test. Subclasses override seed() to choose the stub's data, then drive
 * screens and call await() to pump the main looper while HTTP replies arrive on other threads.
 * coins() sets a balance by opening the home screen's my tab so that the app stores the balance
 * itself. Failures on background threads are collected in crashes instead of ending the run.
 */
package com.briralix.date;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briralix.date.server.BackendStub;
import com.briralix.date.ui.activity.ZimHomeActivity_keyuan;
import com.briralix.date.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The shared setup: the backend stand-in as the proxy, a logged-in user, location granted, GPS on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendStub server;
    protected Application app;
    /** What ended a background thread during the test: on a device, each would end the app. */
    protected final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    /** The seed of the stand-in: a file path or JSON text; the default seed unless a test class says otherwise. */
    protected String seed() {
        return BackendStub.DEFAULT_SEED;
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // The handler is the JVM-wide default and is set before the stub starts, so a thread that
        // dies in any later callback is recorded here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // seed() is called before the user keys are stored, so an override must not rely on
        // anything set later in this method.
        server = BackendStub.start(seed());
        server.useAsProxy();
        // These keys make up the session the screens read; user id 10001 matches the user entry in
        // the seeds.
        SpUtils.putString(app, "userid", "10001");
        SpUtils.putString(app, "userName", "阿明");
        SpUtils.putString(app, "photoUrl", "http://img.example/1.png");
        SpUtils.putString(app, "loginToken", "token-10001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
    }

    @After
    public void tearDownApp() {
        server.stop();
    }

    protected void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The billing side gives the user coins; the my tab, opened, stores the balance that the app reads. */
    protected void coins(int coins) {
        server.setCoins("10001", coins);
        ActivityController<ZimHomeActivity_keyuan> home = Robolectric.buildActivity(ZimHomeActivity_keyuan.class).setup();
        ((ViewPager) home.get().findViewById(R.id.vp_home)).setCurrentItem(2, false);
        // The default of -1 tells a missing balance apart from a stored balance, so a requested
        // balance of 0 still has to be written before the wait ends.
        await(() -> SpUtils.getInt(app, "coin", -1) == coins);
        home.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds: the app's HTTP replies come back on OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time, and each pass idles the looper, checks the
        // condition and then sleeps 20 ms, so the condition is tried about 500 times.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view prunes its whole subtree, so text under a hidden parent never
        // counts.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped so that blank labels do not pad the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
