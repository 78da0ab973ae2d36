package com.tuya.smart.bleota.presenter;

/** Result of waiting for a BLE device to come online: true once online, false on timeout. */
public interface OnlineCheckCallback {
    void bdpdqbp(boolean online);
}
