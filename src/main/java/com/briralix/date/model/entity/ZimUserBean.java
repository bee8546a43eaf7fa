/*
 * Holds the signed-in user's profile fields exactly as set, with no derived values or checks.
 */
package com.briralix.date.model.entity;

/**
 * The logged-in user's profile, the {@code data} of /api/user/info. {@code address} is "city-district".
 */
public class ZimUserBean {
    /**
     * coin, concerns, fans, beliked, vip and height are ints that read 0 until set, so 0 cannot be
     * told apart from a missing value.
     */
    private int coin;
    private String phone;
    /**
     * Kept whole; nothing in this class splits it at the hyphen, so a value "a-b" comes back
     * unchanged.
     */
    private String address;
    /**
     * A plain String held as given; nothing here reads it from the device.
     */
    private String imei;
    private int concerns;
    private int fans;
    private int beliked;
    /**
     * Primitive long, 0 until set.
     */
    private long userid;
    private String nickName;
    /**
     * An int, not a boolean; this class gives its values no meaning.
     */
    private int vip;
    private String photo;
    private int height;
    /**
     * label and emotionState are Strings stored as given; label is not split into parts here.
     */
    private String label;
    private String emotionState;

    /**
     * The only constructor; every field is filled through its setter.
     */
    public ZimUserBean() {
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getConcerns() {
        return concerns;
    }

    public void setConcerns(int concerns) {
        this.concerns = concerns;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getBeliked() {
        return beliked;
    }

    public void setBeliked(int beliked) {
        this.beliked = beliked;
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

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEmotionState() {
        return emotionState;
    }

    public void setEmotionState(String emotionState) {
        this.emotionState = emotionState;
    }
}
