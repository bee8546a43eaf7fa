package com.briralix.date.ui.weight;

import com.alibaba.fastjson.JSON;
import com.briralix.date.ui.entity.message.ZimSocketPayload;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The robot chat socket, and the city and district shown to the user.
 */
public class WebSocketClient {

    public static WebSocketClient instance;
    public static String city = "附近";
    public static String district = "";

    private final WebSocket webSocket;

    private WebSocketClient(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    /**
     * Opens the socket to url; the new client replaces (and closes) the previous one.
     */
    public static void connect(String url) {
        if (instance != null) {
            instance.webSocket.close(1000, null);
        }
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
        });
        instance = new WebSocketClient(socket);
    }

    public void startRobot(boolean flag) {
        ZimSocketPayload payload = new ZimSocketPayload();
        payload.setType("start_robot");
        webSocket.send(JSON.toJSONString(payload));
    }
}
