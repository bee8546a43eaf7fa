/*
 * Carries the commission screen's typed text to whoever receives the event; content stays null
 * until setContent is called.
 */
package com.briralix.date.event.bean;

/**
 * Posted when the commission screen is confirmed; {@code content} is the typed text, if any.
 */
public class CommissionEvent {
    private String content;

    public CommissionEvent() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
