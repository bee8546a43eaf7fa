package com.briralix.date.ui.entity.message;

/**
 * A payload for the message push channel, such as {"type":"init_default"}.
 */
public class ZimSocketPayload {
    private String type;
    private String content;

    public ZimSocketPayload() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
