package com.tuya.smart.sdk.bean.push;

/** Kinds of push messages the user can switch on or off. */
public enum PushType {
    PUSH_ALARM,
    PUSH_FAMILY,
    PUSH_NOTIFY,
    PUSH_MARKETING
}
