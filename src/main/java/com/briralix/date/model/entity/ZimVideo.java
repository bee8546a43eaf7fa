/*
 * Holds one video URL plus its thumbnail information, all as Strings.
 */
package com.briralix.date.model.entity;

/**
 * One video of an anchor; {@code isThumbnailExist} is "N" when there is no thumbnail.
 */
public class ZimVideo {
    /**
     * The video's address as given; it is not checked or parsed.
     */
    private String videoUrl;
    /**
     * Setting this to "N" does not clear thumbnailUrl, because the two fields are independent.
     */
    private String isThumbnailExist;
    private String thumbnailUrl;

    public ZimVideo() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getIsThumbnailExist() {
        return isThumbnailExist;
    }

    public void setIsThumbnailExist(String isThumbnailExist) {
        this.isThumbnailExist = isThumbnailExist;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
