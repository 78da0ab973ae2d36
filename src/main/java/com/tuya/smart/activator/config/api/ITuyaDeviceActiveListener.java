package com.tuya.smart.activator.config.api;

import java.util.List;

/**
 * Listener that DeviceActiveManager tells about activation: cancelled, several devices found, one
 * device found. Member names are the ones its caller uses.
 */
public interface ITuyaDeviceActiveListener {
    /** Activation was cancelled. */
    void bdpdqbp();

    /** Devices with these uuids were found. */
    void bdpdqbp(List<String> uuids);

    /** The device with this uuid was found. */
    void bdpdqbp(String uuid);
}
