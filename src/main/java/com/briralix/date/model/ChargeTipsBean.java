/*
 * Holds the single text field of the response; content stays null until set and is not formatted
 * here.
 */
package com.briralix.date.model;

/**
 * The {@code data} of /charge/warning: the warning text that the pay dialog shows.
 */
public class ChargeTipsBean {
    private String content;

    public ChargeTipsBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
