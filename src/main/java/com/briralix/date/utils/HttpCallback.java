/*
 * Defines how request results reach the caller: the body text on success and a text message on
 * errors.
 */
package com.briralix.date.utils;

/**
 * Reply of an HttpClient request, delivered on OkHttp's thread.
 */
public interface HttpCallback {

    void onSuccess(String result);

    default void onError(String error) {
    }

    /**
     * Forwards to onError, so overriding onError alone catches every failure; with no override at
     * all, failures are ignored.
     */
    default void onFailure(String error) {
        onError(error);
    }
}
