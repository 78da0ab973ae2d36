// Result of one BLE operation: code 0 means success.
package com.tuya.sdk.blelib.connect.response;

public interface BleResponse<T> {
    void onResponse(int code, T data);
}
