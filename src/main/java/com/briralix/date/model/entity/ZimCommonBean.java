/*
 * Holds only the id, nickname and photo that the person lists need; userid is a primitive long and
 * reads 0 until set, while the two strings read null.
 */
package com.briralix.date.model.entity;

/**
 * One person of the followed / fans / liked-me / looked-at-me lists.
 */
public class ZimCommonBean {
    private long userid;
    private String nickName;
    private String photo;

    public ZimCommonBean() {
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
