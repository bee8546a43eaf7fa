/*
 * Holds one anchor card read by ZimHomeAdapter, ZimHomeTopAdapter and ZimVideoListAdapter: id,
 * name, photo url, online text, type, distance and display flags. It is filled from JSON through
 * the no-arg constructor and setters.
 */
package com.briralix.date.ui.entity;

/**
 * An anchor card of the home and video lists (/api/voice/anchor/list, /api/anchor/video/list).
 */
public class ZimGirlBean {
    /**
     * Also used to build the "hi_" plus userid preference key that marks a card as greeted.
     */
    private long userid;
    private String name;
    private String photoUrl;
    /**
     * ZimHomeAdapter treats only the exact text "在线" as online.
     */
    private String onlineState;
    private String anchorType;
    /**
     * Shown through the adapters_distance_km string, and only when randomShowKm is true and
     * location is enabled.
     */
    private float distance;
    /**
     * False by default, so a card without this value never shows a distance.
     */
    private boolean randomShowKm;
    private boolean pre;
    /**
     * Set true to show the hi button as done even when no preference is stored.
     */
    private boolean click;
    private int position;

    public ZimGirlBean() {
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isRandomShowKm() {
        return randomShowKm;
    }

    public void setRandomShowKm(boolean randomShowKm) {
        this.randomShowKm = randomShowKm;
    }

    public boolean isPre() {
        return pre;
    }

    public void setPre(boolean pre) {
        this.pre = pre;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
