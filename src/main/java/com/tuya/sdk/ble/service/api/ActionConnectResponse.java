// Outcome of a connect action for one device address, and later link loss.
package com.tuya.sdk.ble.service.api;

public interface ActionConnectResponse {
    void onConnectSuccess(String mac);

    void onConnectError(String mac, int code, String msg);

    void onDisconnectNotify(String mac);
}
