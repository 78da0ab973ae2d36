// Receives every notification frame of a connected device.
package com.tuya.sdk.ble.service.api;

import java.util.UUID;

public interface INotifyDelegate {
    void onFrameReceived(UUID serviceUuid, UUID characteristicUuid, byte[] data);
}
