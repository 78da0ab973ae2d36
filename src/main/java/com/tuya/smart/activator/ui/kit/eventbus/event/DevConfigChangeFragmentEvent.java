package com.tuya.smart.activator.ui.kit.eventbus.event;

import com.tuya.smart.common.light.ConfigSwitchEvent;

/** Subscriber of the pairing step switches, delivered on the main thread. */
public interface DevConfigChangeFragmentEvent {
    void onEventMainThread(ConfigSwitchEvent event);
}
