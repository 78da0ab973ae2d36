package com.tuya.smart.panel.base.event;

import com.tuya.smart.common.light.BundleHolder;

/** Event-bus subscriber for general panel events: a bundle posted on the SDK bus. */
public interface IGeneralEvent {
    void onEvent(BundleHolder bundleEvent);
}
