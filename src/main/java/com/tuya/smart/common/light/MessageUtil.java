package com.tuya.smart.common.light;

import android.os.Message;

/**
 * The account screens' message helpers: a bare what, or an error whose obj is a Result with the
 * error code and message (see MessageFactory).
 */
public final class MessageUtil {

    private MessageUtil() {
    }

    public static Message buildMessage(int what) {
        return MessageFactory.createMessage(what);
    }

    public static Message buildMessage(int what, String errorCode, String error) {
        return MessageFactory.createErrorMessage(what, errorCode, error);
    }

    public static Message getErrorMessage(int what, String errorCode, String error) {
        return MessageFactory.createErrorMessage(what, errorCode, error);
    }
}
