package com.tuya.smart.android.ble.api;

/** Progress and result of a BLE firmware update. */
public interface OnBleUpgradeListener {
    void onUpgrade(int p0);
    void onSuccess();
    void onFail(String p0, String p1);
}
