package com.tuya.sdk.config.event;

import com.tuya.smart.android.base.event.BaseEventSender;

/** Posts pairing events on the SDK event bus. */
public class ConfigEventSender extends BaseEventSender {

    /** Posted when pairing added a device to a home. */
    public static class DeviceAddEvent {
        public final long homeId;
        public final String devId;

        public DeviceAddEvent(long homeId, String devId) {
            this.homeId = homeId;
            this.devId = devId;
        }
    }

    public static void deviceAdd(long homeId, String devId) {
        send(new DeviceAddEvent(homeId, devId));
    }
}
