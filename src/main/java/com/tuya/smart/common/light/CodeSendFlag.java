package com.tuya.smart.common.light;

/**
 * Whether a verification code was already sent for the screen being opened: 1 = sent (the code
 * screen must not send another one on start), 0 = not sent.
 */
public class CodeSendFlag {
    public static int value = 0;
}
