// Result of one BLE action: a value, or an error code and message.
package com.tuya.sdk.ble.service.api;

public interface ActionResponse<T> {
    void onSuccess(T data);

    void onError(int code, String msg);
}
