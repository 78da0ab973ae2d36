package com.tuya.smart.android.base.event;

import com.tuya.smart.android.base.TuyaSmartSdk;

/** Base of the static event senders: posts an event on the app-wide bus. */
public class BaseEventSender {
    protected static void send(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }
}
