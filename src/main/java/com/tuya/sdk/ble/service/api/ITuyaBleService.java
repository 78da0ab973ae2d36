// Connection and write service for BLE devices, keyed by address.
package com.tuya.sdk.ble.service.api;

import com.tuya.sdk.ble.service.connect.ConnectBuilder;
import com.tuya.sdk.ble.service.request.XRequest;

public interface ITuyaBleService {
    void addRequest(XRequest request);

    void connectBleDevice(ConnectBuilder connectBuilder, ConnectResponse response);

    void disconnectBleDevice(String bleAddress);

    int getConnectStatus(String bleAddress);
}
