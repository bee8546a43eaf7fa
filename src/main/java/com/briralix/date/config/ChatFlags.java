/*
 * Holds a channel name that can be reassigned and a constant preference key used across the app.
 */
package com.briralix.date.config;

public class ChatFlags {

    /** The app's channel; "sh_" channels do not start the location service. */
    public static String channel = "sh_jkma";
    /** SharedPreferences key of the "no harassment" switch. */
    public static final String HARASS_KEY = "harass";
}
