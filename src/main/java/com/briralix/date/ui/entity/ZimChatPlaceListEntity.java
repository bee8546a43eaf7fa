/*
 * Holds a photo url, an item name and a serial name for one place, with a no-arg constructor and
 * accessors for JSON mapping.
 */
package com.briralix.date.ui.entity;

/**
 * A place to meet (/api/item/list): its photo, item name and serial name.
 */
public class ZimChatPlaceListEntity {
    private String photo;
    private String itemName;
    private String serialName;

    /**
     * Needed so mappers can create the object and then fill its fields.
     */
    public ZimChatPlaceListEntity() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
