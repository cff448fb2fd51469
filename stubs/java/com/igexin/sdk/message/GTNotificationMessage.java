package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's GTNotificationMessage, a notification push: its message id.
 */
public class GTNotificationMessage {

    private final String messageId;

    public GTNotificationMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
