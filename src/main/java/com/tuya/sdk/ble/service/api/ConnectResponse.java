// Outcome of a whole connect (link, notifications, MTU): the usable MTU, or an error.
package com.tuya.sdk.ble.service.api;

public interface ConnectResponse {
    void onConnectSuccess(String mac, int mtu);

    void onConnectError(int code, String msg);
}
