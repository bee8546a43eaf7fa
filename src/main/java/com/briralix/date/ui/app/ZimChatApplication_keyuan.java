/*
 * Keeps the running Application in a static field during onCreate. Code without a Context can then
 * get one through the static getters, which all return that same object.
 */
package com.briralix.date.ui.app;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps itself so that code without a Context can reach one.
 */
public class ZimChatApplication_keyuan extends Application {

    /**
     * Null until onCreate runs; calls made before then get null from every getter.
     */
    private static ZimChatApplication_keyuan instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static ZimChatApplication_keyuan getInstance() {
        return instance;
    }

    /**
     * getContext and getAppContext both return the same instance.
     */
    public static Context getContext() {
        return getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }
}
