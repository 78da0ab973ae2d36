// Result code of enabling notifications (0 = success).
package com.tuya.sdk.ble.service.api;

public interface BleNotifyCallback {
    void onBleNotifyCallback(int result);
}
