/*
 * Keeps app-wide static state: the user being called, a stealth switch, and the stored state of
 * each user, read under the key "onLineState" plus the id.
 */
package com.briralix.date.config;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.utils.SpUtils;

/**
 * App-wide state: the last known state of each user and the user being called.
 */
public class AppConfig {

    /** The id of the user being called, set just before the call screen opens. */
    public static String callingFriendId;
    /**
     * Defaults to false, and nothing in this class sets it.
     */
    public static boolean stealthEnabled;

    /**
     * The state last stored for that user ("onLineState" + id), or null when never seen.
     */
    public static String getState(long id) {
        return SpUtils.getString(ZimChatApplication_keyuan.getInstance(), "onLineState" + id, null);
    }

    /**
     * getAnchorState, getUserState and getUserOnlineState all return getState(id) unchanged; for
     * id 42 each one reads the key "onLineState42".
     */
    public static String getAnchorState(long id) {
        return getState(id);
    }

    public static String getUserState(long id) {
        return getState(id);
    }

    public static String getUserOnlineState(long id) {
        return getState(id);
    }
}
