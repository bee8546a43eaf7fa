/*
 * Plain holder for one chat record as ChatRecordDao stores it; unlike ChatListItem, its sender and
 * receiver ids are Strings.
 */
package com.briralix.date.db;

/**
 * One chat record with a peer.
 */
public class ChatMessage {

    /**
     * Values for the type field; a new message has type 0, so it counts as TYPE_TEXT until setType
     * runs.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;

    /**
     * Null until ChatRecordDao.insert sets the returned row id.
     */
    private Long id;
    private Long peerId;
    /**
     * Held as text and saved to the from_id column as given; nothing here checks that it is
     * numeric.
     */
    private String fromId;
    private String toId;
    private String content;
    private int type;
    private long time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPeerId() {
        return peerId;
    }

    public void setPeerId(Long peerId) {
        this.peerId = peerId;
    }

    /**
     * setTargetId and setFriendId are aliases that both write peerId.
     */
    public void setTargetId(Long targetId) {
        setPeerId(targetId);
    }

    public void setFriendId(Long friendId) {
        setPeerId(friendId);
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "ChatMessage{id=" + id + ", peerId=" + peerId + ", fromId=" + fromId + ", toId=" + toId
                + ", content=" + content + ", type=" + type + ", time=" + time + "}";
    }
}
