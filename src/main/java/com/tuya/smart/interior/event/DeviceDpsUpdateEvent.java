package com.tuya.smart.interior.event;

import com.tuya.smart.common.light.NameInfoBean;

/** Receives dp updates of a device from the event bus (displayName = device id, detail = dps). */
public interface DeviceDpsUpdateEvent {
    void onEvent(NameInfoBean event);
}
