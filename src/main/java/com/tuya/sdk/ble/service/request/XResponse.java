// Outcome of writing one request to the device.
package com.tuya.sdk.ble.service.request;

public interface XResponse {
    void onCommandSuccess();

    void onError(Exception e);
}
