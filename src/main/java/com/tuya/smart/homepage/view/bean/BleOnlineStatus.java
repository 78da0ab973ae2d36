package com.tuya.smart.homepage.view.bean;

/** BleOnlineStatus: written from its callers in this repo; holds only the members they use (first pass). */
public enum BleOnlineStatus {
    BLE_OFFLINE, BLE_ONLINE, INVISIBLE;
}
