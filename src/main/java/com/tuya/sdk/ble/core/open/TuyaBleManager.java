// Holder of the BLE layer's current home: the home that newly paired BLE devices are added to.
package com.tuya.sdk.ble.core.open;

public class TuyaBleManager {
    public static final TuyaBleManager INSTANCE = new TuyaBleManager();

    private volatile long homeId;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }
}
