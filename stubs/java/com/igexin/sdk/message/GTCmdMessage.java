package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's GTCmdMessage, the answer to a command (the app only logs it).
 */
public class GTCmdMessage {
}
