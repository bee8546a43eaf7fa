// Stand-in for io.agora.rtm.RtmMessage: the messaging service is not rebuilt; this is an in-process stand-in (see RtmClient).
package io.agora.rtm;

/**
 * A plain class here, while Agora's RtmMessage is abstract and made through
 * RtmClient.createMessage.
 */
public class RtmMessage {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
