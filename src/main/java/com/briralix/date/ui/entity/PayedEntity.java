package com.briralix.date.ui.entity;

/**
 * EventBus event posted when a payment is done; the profile reloads.
 */
public class PayedEntity {
}
