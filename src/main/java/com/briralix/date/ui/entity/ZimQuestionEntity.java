/*
 * Holds a user id and a text content for one stored question, with a no-arg constructor and
 * accessors for JSON mapping.
 */
package com.briralix.date.ui.entity;

/**
 * A stored greeting question for a user (the "QUESTION" list).
 */
public class ZimQuestionEntity {
    private int userid;
    private String content;

    /**
     * Lets mappers create an empty instance before setting userid and content.
     */
    public ZimQuestionEntity() {
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
