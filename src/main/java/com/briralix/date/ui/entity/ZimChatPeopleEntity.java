/*
 * Holds one row of the date lists as plain fields with a no-arg constructor and accessors. It is
 * filled from JSON and shown by ZimChatPeopleFragmentAdapter, which reads photo, name, content,
 * time, address and btnClick. It is Serializable, so it can be put into an Intent or Bundle as a
 * whole.
 */
package com.briralix.date.ui.entity;

import java.io.Serializable;

/**
 * One blind date (appointment) of an anchor as the lists show it, with what was stored for it
 * (content, time, address, who pays) and whether it was answered ({@code btnClick}).
 */
public class ZimChatPeopleEntity implements Serializable {
    /**
     * Kept as long; unset values read as 0.
     */
    private long userid;
    private String createTime;
    private String name;
    private String label;
    private String photo;
    /**
     * These int counts and limits default to 0 when the source has no value for them.
     */
    private int maxTax;
    private int maxComment;
    private int maxLooked;
    private int comment;
    private String typeName;
    private int looked;
    private int tax;
    /**
     * Drives the list button: true shows the answered text and colour, false the answer prompt.
     */
    private boolean btnClick;
    private String content;
    private int type;
    private String time;
    private String address;
    /**
     * Kept as text, not a number, so any value the source sends is stored as is.
     */
    private String forMoney;

    /**
     * The no-arg constructor lets reflection-based mappers create the object before setting
     * fields.
     */
    public ZimChatPeopleEntity() {
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getMaxTax() {
        return maxTax;
    }

    public void setMaxTax(int maxTax) {
        this.maxTax = maxTax;
    }

    public int getMaxComment() {
        return maxComment;
    }

    public void setMaxComment(int maxComment) {
        this.maxComment = maxComment;
    }

    public int getMaxLooked() {
        return maxLooked;
    }

    public void setMaxLooked(int maxLooked) {
        this.maxLooked = maxLooked;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getLooked() {
        return looked;
    }

    public void setLooked(int looked) {
        this.looked = looked;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    /**
     * Read on every bind of the date list; changing it needs an adapter refresh to show.
     */
    public boolean isBtnClick() {
        return btnClick;
    }

    public void setBtnClick(boolean btnClick) {
        this.btnClick = btnClick;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getForMoney() {
        return forMoney;
    }

    public void setForMoney(String forMoney) {
        this.forMoney = forMoney;
    }
}
