/*
 * Returns a random greeting from a string array resource.
 */
package com.briralix.date.config;

import com.briralix.date.R;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

import java.util.Random;

public class OnlineMessageText {

    /**
     * One of the greetings, picked at random.
     */
    public static String getText() {
        // The array is reloaded and a new Random is made on every call; an empty array would make
        // nextInt throw.
        String[] greetings = ZimChatApplication_keyuan.getInstance().getResources().getStringArray(R.array.greetings);
        return greetings[new Random().nextInt(greetings.length)];
    }
}
