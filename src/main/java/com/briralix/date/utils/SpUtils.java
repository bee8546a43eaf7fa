/*
 * Every read and write goes through the same private preferences file, so a value written by one
 * part of the app, such as the location keys, is read back by any other part that uses the same
 * key.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the SharedPreferences file "user".
 */
public class SpUtils {

    private static SharedPreferences prefs(Context context) {
        // The platform caches the SharedPreferences instance per file name, so calling this on
        // every access does not reopen the file.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
