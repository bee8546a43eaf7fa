/*
 * Sends asynchronous form POSTs and query-string GETs through one shared OkHttpClient held by a
 * lazily created singleton. post and get only build the request; enqueue runs it and maps the
 * outcome onto HttpCallback. Transport errors and non-2xx statuses both go to onFailure, and a 2xx
 * reply goes to onSuccess with its body text. request is a plain alias of post.
 */
package com.briralix.date.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST and GET requests; every reply goes to the HttpCallback on OkHttp's thread.
 */
public class HttpClient {

    private static HttpClient instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void post(String url, Map<String, String> params, HttpCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than dropped, so the key still
                // reaches the server.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public void request(String url, HashMap<String, String> params, HttpCallback callback) {
        post(url, params, callback);
    }

    public void get(String url, Map<String, String> params, HttpCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, before anything is
        // sent.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    private void enqueue(Request request, HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure without a message reaches the callback as the text "null", because of
                // String.valueOf.
                callback.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; an absent body is treated as an
                // empty one.
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    // For example, a 404 with body "missing" is reported as "HTTP 404 missing".
                    callback.onFailure("HTTP " + response.code() + " " + body);
                }
            }
        });
    }
}
