/*
 * Pauses a background thread for a given time and never blocks the UI thread.
 */
package com.briralix.date.utils;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

public class DelayUtils {

    /**
     * Waits the given time on a worker thread. On the main thread it returns at once, so that
     * the screen never freezes: nothing there waits for the pause.
     */
    public static void delay(Activity activity, long millis) {
        // Comparing loopers is what tells the main thread apart; the activity argument plays no
        // part in the decision.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            SystemClock.sleep(millis);
        }
    }
}
