/*
 * Holds the six String fields shared by a chat message, a call request and an event. Implementing
 * Serializable lets an Intent carry the whole bean as one extra.
 */
package com.briralix.date.model.entity;

import java.io.Serializable;

/**
 * A message or call between two users: the text of every RTM message, the call screen's
 * "ZimEventBean" extra, and an EventBus event.
 */
public class ZimEventBean implements Serializable {
    /**
     * Ids are Strings here, so senderid and friendid compare as text: "042" and "42" differ.
     */
    private String senderid;
    private String senderName;
    private String senderPhoto;
    /**
     * Free text; no constant in this class lists the allowed types.
     */
    private String type;
    private String content;
    /**
     * Independent of senderid; nothing here keeps the two distinct.
     */
    private String friendid;

    public ZimEventBean() {
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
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

    public String getFriendid() {
        return friendid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }
}
