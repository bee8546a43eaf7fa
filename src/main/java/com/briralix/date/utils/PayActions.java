/*
 * Holds the callback type the pay dialog uses when a payment is confirmed.
 */
package com.briralix.date.utils;

public class PayActions {

    /** Called when the user confirms a payment in the pay dialog. */
    public interface PayConfirmCallback {
        void onConfirm();
    }
}
