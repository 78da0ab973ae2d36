package com.tuya.smart.common.light;

// Receives the messages that a ForwardingHandler takes off its looper.

import android.os.Message;

public abstract class MessageDispatcher {

    public abstract void onMessage(Message message);

    /** Hands the message to its owner. */
    public static void dispatch(MessageDispatcher owner, Message message) {
        owner.onMessage(message);
    }
}
