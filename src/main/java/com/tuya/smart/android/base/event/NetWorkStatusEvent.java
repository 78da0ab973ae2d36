package com.tuya.smart.android.base.event;

/** Receiver of network connectivity changes on the event bus. */
public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
