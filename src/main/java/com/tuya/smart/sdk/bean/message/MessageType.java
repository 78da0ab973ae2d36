package com.tuya.smart.sdk.bean.message;

/** Kinds of messages in the message centre: device alarms, home messages, notices. */
public enum MessageType {
    MSG_REPORT,
    MSG_FAMILY,
    MSG_NOTIFY
}
