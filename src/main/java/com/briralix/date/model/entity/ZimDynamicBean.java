/*
 * Holds one post's text, topic, media type and media URLs, each as a String stored as set.
 */
package com.briralix.date.model.entity;

/**
 * An anchor's latest dynamic (post): text, topic, and photos ("P") or a video.
 */
public class ZimDynamicBean {
    private String content;
    private String topicName;
    /**
     * Nothing here checks fileType against which URL is filled, so photoUrl and videoUrl can both
     * hold values at once.
     */
    private String fileType;
    /**
     * A single String even for several photos; this class does not split it.
     */
    private String photoUrl;
    private String videoUrl;

    public ZimDynamicBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
