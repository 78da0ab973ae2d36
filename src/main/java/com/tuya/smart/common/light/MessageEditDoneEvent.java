package com.tuya.smart.common.light;

/** MessageEditDoneEvent: posted on the event bus when the message list leaves edit mode. */
public class MessageEditDoneEvent {
}
