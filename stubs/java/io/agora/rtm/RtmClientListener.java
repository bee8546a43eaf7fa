// Stand-in for io.agora.rtm.RtmClientListener: the messaging service is not rebuilt; this is an in-process stand-in (see RtmClient).
package io.agora.rtm;

/**
 * Only onMessageReceived here; Agora's interface also has onConnectionStateChanged, onTokenExpired
 * and other callbacks.
 */
public interface RtmClientListener {

    /** A peer sent this client a message; peerId is the sender's user id. */
    void onMessageReceived(RtmMessage message, String peerId);
}
