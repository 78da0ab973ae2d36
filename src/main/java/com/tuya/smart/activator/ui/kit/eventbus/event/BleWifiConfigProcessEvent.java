package com.tuya.smart.activator.ui.kit.eventbus.event;

/** Subscriber of the BLE+Wi-Fi pairing progress events. */
public interface BleWifiConfigProcessEvent {
    void onEvent(ConfigProcessEventModel model);
}
