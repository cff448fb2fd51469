package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's GTTransmitMessage, a pass-through push: its payload bytes.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
