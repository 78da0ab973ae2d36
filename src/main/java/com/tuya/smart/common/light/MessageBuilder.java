package com.tuya.smart.common.light;

import android.os.Message;

/** Builds handler messages that carry a what code and an object. */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static Message build(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    public static Message obtain(int what, Object obj) {
        return build(what, obj);
    }
}
