/*
 * Carries one user id, held as a String rather than a number, which stays null until setUserId
 * runs.
 */
package com.briralix.date.event.bus;

/**
 * Asks the home list to refresh the card of a user (the one greeted or messaged).
 */
public class ChatRefreshEvent {
    private String userId;

    public ChatRefreshEvent() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
