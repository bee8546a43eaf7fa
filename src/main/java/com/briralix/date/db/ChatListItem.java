/*
 * Plain holder for one chat-list row as ChatMessageDao reads and writes it; the ids are boxed Long
 * and may be null, while time is a primitive and starts at 0.
 */
package com.briralix.date.db;

/**
 * One conversation row of the chat list.
 */
public class ChatListItem {

    /**
     * Row id; null until ChatMessageDao.insert writes back the id the database returned.
     */
    private Long id;
    private Long peerId;
    private Long fromId;
    private Long toId;
    /**
     * Stored and reloaded as the sender_anchor_id column; no logic here relates it to fromId.
     */
    private Long senderAnchorId;
    private Long peerAnchorId;
    private String name;
    private String photo;
    private String content;
    /**
     * Read and written as the time column, and the DAO orders rows by it.
     */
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
     * setAnchorId and setFriendId both write the same peerId field, so the last call wins.
     */
    public void setAnchorId(Long anchorId) {
        setPeerId(anchorId);
    }

    public void setFriendId(Long friendId) {
        setPeerId(friendId);
    }

    public Long getFromId() {
        return fromId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    /**
     * getUserId and getSenderId both return fromId; there is no separate user or sender field.
     */
    public Long getUserId() {
        return getFromId();
    }

    public Long getSenderId() {
        return getFromId();
    }

    public Long getToId() {
        return toId;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public Long getSenderAnchorId() {
        return senderAnchorId;
    }

    public void setSenderAnchorId(Long senderAnchorId) {
        this.senderAnchorId = senderAnchorId;
    }

    public Long getPeerAnchorId() {
        return peerAnchorId;
    }

    public void setPeerAnchorId(Long peerAnchorId) {
        this.peerAnchorId = peerAnchorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Includes every field except photo.
     */
    @Override
    public String toString() {
        return "ChatListItem{id=" + id + ", peerId=" + peerId + ", fromId=" + fromId + ", toId=" + toId
                + ", senderAnchorId=" + senderAnchorId + ", peerAnchorId=" + peerAnchorId + ", name=" + name
                + ", content=" + content + ", time=" + time + "}";
    }
}
