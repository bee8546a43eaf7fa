/*
 * Prepares authenticated form POST calls to the backend base address through one shared
 * OkHttpClient. The returned Call has not been run yet, so the caller chooses between execute and
 * enqueue.
 */
package com.briralix.date.utils;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpRequests {

    static final String BASE_URL = "https://api.dating.example/chatserver";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Builds form POSTs to the backend, carrying the stored login token; the caller enqueues them.
     */
    public static class FormRequestSender {

        public static Call send(FormBody.Builder builder, String path) {
            return submitForm(builder, path, "");
        }

        public static Call submitForm(FormBody.Builder builder, String path, String query) {
            // The login token is read from preferences on every call, so a token saved after login
            // applies to the next request, and the header is empty when none is stored. The query
            // is appended raw after the path, so it must include its own "?": path "/a" with query
            // "?b=1" ends in "/a?b=1", and a null query adds nothing.
            Request request = new Request.Builder()
                    .header("UTOKEN", SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "loginToken", ""))
                    .url(BASE_URL + path + (query == null ? "" : query))
                    .post(builder.build())
                    .build();
            return CLIENT.newCall(request);
        }
    }
}
