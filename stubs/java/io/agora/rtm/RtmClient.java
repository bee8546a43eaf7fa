// Stand-in for io.agora.rtm.RtmClient: the messaging service is not rebuilt; this is an in-process stand-in that delivers a message sent to a peer id to the client logged in under that id in this process.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RtmClient {

    /** The error code answered when no client is logged in under the peer id. */
    private static final int ERROR_PEER_OFFLINE = 1;

    /** The clients logged in in this process, by user id. */
    private static final Map<String, RtmClient> loggedIn = new HashMap<>();

    private final RtmClientListener listener;
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /** The listener may be null. */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        // Ignores context and appId and never fails, whereas Agora's createInstance declares
        // throws Exception.
        return new RtmClient(listener);
    }

    /** Registers this client under userId; a client logged in before under that id is replaced. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        // Ignores the token and calls onSuccess at once on the caller's thread, while Agora's
        // login answers later, after reaching its service.
        synchronized (loggedIn) {
            if (this.userId != null && loggedIn.get(this.userId) == this) {
                loggedIn.remove(this.userId);
            }
            this.userId = userId;
            loggedIn.put(userId, this);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (loggedIn) {
            if (userId != null && loggedIn.get(userId) == this) {
                loggedIn.remove(userId);
            }
            userId = null;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    /**
     * Hands the message to the listener of the client logged in under peerId, then answers
     * onSuccess; both on the main looper. With no client under peerId, answers onFailure.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        // Only clients logged in within this process can receive, where Agora routes the message
        // through its service.
        final RtmClient peer;
        synchronized (loggedIn) {
            peer = loggedIn.get(peerId);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        if (peer == null) {
            if (callback != null) {
                handler.post(() -> callback.onFailure(new ErrorInfo(ERROR_PEER_OFFLINE, "peer " + peerId + " is not logged in")));
            }
            return;
        }
        final RtmMessage delivered = peer.createMessage(message.getText());
        final String senderId = userId;
        if (peer.listener != null) {
            handler.post(() -> peer.listener.onMessageReceived(delivered, senderId));
        }
        if (callback != null) {
            handler.post(() -> callback.onSuccess(null));
        }
    }
}
