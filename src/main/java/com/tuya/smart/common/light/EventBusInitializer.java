package com.tuya.smart.common.light;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.SdkEventBus;

/** EventBusInitializer: makes sure the SDK event bus is set up before a post; safe to call many times. */
public final class EventBusInitializer {
    private static volatile SdkEventBus bus;

    private EventBusInitializer() {
    }

    public static void init() {
        if (bus == null) {
            bus = TuyaSmartSdk.getEventBus();
        }
    }
}
