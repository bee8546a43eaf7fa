/*
 * Plain holder for everything the anchor detail screen shows about one anchor, with a nested
 * DataBean for each appointment that anchor published. Fields are filled through setters and read
 * back unchanged; no method derives one field from another or checks a value. Primitive fields
 * read 0 until set and every object field reads null, so screens must handle missing strings,
 * lists and nested beans.
 */
package com.briralix.date.model.entity;

import com.briralix.date.ui.entity.ZimChatPeopleEntity;

import java.util.List;

/**
 * An anchor as the detail screen shows it: the {@code data} of /api/anchor/detail, plus what
 * the screen adds (the blind date it was opened from, the wanted place, the appointment count).
 */
public class ZimAnchorWrapper {
    /**
     * The anchor's id; a primitive long, so it is 0 until set.
     */
    private long userid;
    private String nickName;
    private String photo;
    /**
     * Separate from the state field below; neither is computed from the other.
     */
    private String onlineState;
    /**
     * serialName and serialDescr are free text kept exactly as set.
     */
    private String serialName;
    private String serialDescr;
    private String chatDataDetail;
    private String chatDataAddress;
    /**
     * Held as a String; this class defines no set of allowed values.
     */
    private String anchorType;
    /**
     * city and chat are plain ints with no meaning fixed here; both start at 0.
     */
    private int city;
    private int chat;
    /**
     * Nested person entity held by reference; null unless the screen sets it.
     */
    private ZimChatPeopleEntity chatBean;
    /**
     * A String, not a boolean, so callers compare its text; its values are not checked here.
     */
    private String isAttention;
    private String constellation;
    /**
     * Kept as text; no number is parsed from it here.
     */
    private String distance;
    private String personalSign;
    /**
     * age and height are ints that default to 0, so 0 can mean unset.
     */
    private int age;
    private int height;
    /**
     * The latest post; null when not set, and not copied on get or set.
     */
    private ZimDynamicBean dynamicBean;
    /**
     * labelSelfEvaluation and labelTopic are each a single String; nothing here splits them into
     * separate labels.
     */
    private String labelSelfEvaluation;
    private String labelTopic;
    private String state;
    /**
     * The list is stored by reference, so later changes to the caller's list show here too.
     */
    private List<ZimVideo> videoUrls;
    /**
     * Also held by reference, and separate from the single photo field above.
     */
    private List<String> photoUrls;
    /**
     * wantPhoto and wantString are plain strings with no link to photo or photoUrls.
     */
    private String wantPhoto;
    private String wantString;
    /**
     * Primitive, so it reads 0 until the screen sets a count.
     */
    private int appNumber;

    /**
     * The only constructor takes no arguments, so every field is set through its setter.
     */
    public ZimAnchorWrapper() {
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

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialDescr() {
        return serialDescr;
    }

    public void setSerialDescr(String serialDescr) {
        this.serialDescr = serialDescr;
    }

    public String getChatDataDetail() {
        return chatDataDetail;
    }

    public void setChatDataDetail(String chatDataDetail) {
        this.chatDataDetail = chatDataDetail;
    }

    /**
     * Address text kept apart from distance; neither is derived from the other.
     */
    public String getChatDataAddress() {
        return chatDataAddress;
    }

    public void setChatDataAddress(String chatDataAddress) {
        this.chatDataAddress = chatDataAddress;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getChat() {
        return chat;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public ZimChatPeopleEntity getChatBean() {
        return chatBean;
    }

    /**
     * Holds the given entity itself, so changes made to it elsewhere show here.
     */
    public void setChatBean(ZimChatPeopleEntity chatBean) {
        this.chatBean = chatBean;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ZimDynamicBean getDynamicBean() {
        return dynamicBean;
    }

    public void setDynamicBean(ZimDynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
    }

    public String getLabelSelfEvaluation() {
        return labelSelfEvaluation;
    }

    public void setLabelSelfEvaluation(String labelSelfEvaluation) {
        this.labelSelfEvaluation = labelSelfEvaluation;
    }

    public String getLabelTopic() {
        return labelTopic;
    }

    public void setLabelTopic(String labelTopic) {
        this.labelTopic = labelTopic;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored list, not a copy, so callers that change it change this wrapper.
     */
    public List<ZimVideo> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<ZimVideo> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getWantPhoto() {
        return wantPhoto;
    }

    public void setWantPhoto(String wantPhoto) {
        this.wantPhoto = wantPhoto;
    }

    public String getWantString() {
        return wantString;
    }

    public void setWantString(String wantString) {
        this.wantString = wantString;
    }

    public int getAppNumber() {
        return appNumber;
    }

    public void setAppNumber(int appNumber) {
        this.appNumber = appNumber;
    }

    /** The appointments of an anchor (/api/appointment/list/anchor). */
    public static class AppQueryListEntity {

        /** One appointment (blind date) that an anchor published. */
        public static class DataBean {
            private String name;
            /**
             * Kept as a String; nothing in this class parses it into a date.
             */
            private String createTime;
            private String label;
            private String photo;
            /**
             * Primitive long id, 0 until set.
             */
            private long userid;
            /**
             * maxTax, maxComment and maxLooked sit beside tax, comment and looked, but no code
             * here keeps each value at or below its max.
             */
            private int maxTax;
            private int maxComment;
            private int maxLooked;
            private int looked;
            private int comment;
            /**
             * Plain String; this class fixes no list of type names.
             */
            private String typeName;
            private int tax;

            /**
             * The no-argument constructor leaves every int at 0 and every String at null.
             */
            public DataBean() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public long getUserid() {
                return userid;
            }

            public void setUserid(long userid) {
                this.userid = userid;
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

            public int getLooked() {
                return looked;
            }

            public void setLooked(int looked) {
                this.looked = looked;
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

            public int getTax() {
                return tax;
            }

            public void setTax(int tax) {
                this.tax = tax;
            }
        }
    }
}
