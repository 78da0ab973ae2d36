package com.tuya.smart.homepage.event;

import com.tuya.smart.common.light.WarnEventModel;

/** Event-bus subscriber of device warning changes. */
public interface WarnEvent {
    void onEvent(WarnEventModel event);
}
