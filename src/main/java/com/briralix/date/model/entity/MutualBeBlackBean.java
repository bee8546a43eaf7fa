/*
 * Two independent flags, one for each direction of blocking.
 */
package com.briralix.date.model.entity;

/**
 * The {@code data} of /api/consumeV2/getIsMutualBeBlackened: who blocked whom.
 */
public class MutualBeBlackBean {
    /**
     * Both default to false and nothing ties them together, so both may be true when each user
     * blocked the other.
     */
    private boolean senderBlockRecipient;
    private boolean recipientBlockSender;

    public MutualBeBlackBean() {
    }

    public boolean isSenderBlockRecipient() {
        return senderBlockRecipient;
    }

    public void setSenderBlockRecipient(boolean senderBlockRecipient) {
        this.senderBlockRecipient = senderBlockRecipient;
    }

    public boolean isRecipientBlockSender() {
        return recipientBlockSender;
    }

    public void setRecipientBlockSender(boolean recipientBlockSender) {
        this.recipientBlockSender = recipientBlockSender;
    }
}
