/*
 * Logs debug text under the fixed tag "DebugLog"; a null message is logged as "null".
 */
package com.briralix.date.common.log;

import android.util.Log;

public class DebugLog {

    public static void log(String message) {
        Log.d("DebugLog", String.valueOf(message));
    }
}
