package com.tuya.smart.personal.base.bean;

/** Answer of the "any new message" request of the personal center. No caller reads its fields yet. */
public class MessageHasNew {
}
