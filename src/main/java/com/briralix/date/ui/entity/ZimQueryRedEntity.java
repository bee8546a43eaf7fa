/*
 * Holds the result of a notice check: a boolean data flag and an int code, both false or 0 when
 * absent from the reply.
 */
package com.briralix.date.ui.entity;

/**
 * The reply of the appointment and dynamic notice checks: {@code data} is true when there is something new.
 */
public class ZimQueryRedEntity {
    /**
     * Defaults to false, so a reply without this field reads as nothing new.
     */
    private boolean data;
    private int code;

    public ZimQueryRedEntity() {
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
