/*
 * Value holder built either empty or with both values at once.
 */
package com.briralix.date.model.entity;

/**
 * One label of the anchor detail's label views, with its place in the list.
 */
public class ZimLabelBean {
    private String name;
    /**
     * Not checked against the list size; any int is kept.
     */
    private int index;

    /**
     * The no-argument form leaves name null and index 0.
     */
    public ZimLabelBean() {
    }

    public ZimLabelBean(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
