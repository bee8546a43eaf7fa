/*
 * Holds one anchor type string, with a no-arg constructor and accessors so it can be filled from
 * JSON.
 */
package com.briralix.date.ui.entity;

/**
 * The {@code data} of /api/anchor/info: the anchor's call type ("video", otherwise voice).
 */
public class AnchorInforBean {
    private String anchorType;

    public AnchorInforBean() {
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }
}
