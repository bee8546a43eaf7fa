/*
 * Wraps the DataBean that carries an anchor id; the nested class is static so a mapper can create
 * it without an outer instance.
 */
package com.briralix.date.ui.entity;

/**
 * The reply of /api/video/real/anchor; its {@code data} ({@link DataBean}) is the real anchor bound to a virtual one.
 */
public class ZimRealAnchorIdEntity {
    /** The real anchor's id (Gson field {@code anchorid}). */
    public static class DataBean {
        /**
         * Reads 0 when the reply carries no anchorid, so callers can't tell a missing id from an
         * id of 0.
         */
        private int anchorid;

        public DataBean() {
        }

        public int getAnchorid() {
            return anchorid;
        }

        public void setAnchorid(int anchorid) {
            this.anchorid = anchorid;
        }
    }
}
