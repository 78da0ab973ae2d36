// Thrown when a request lacks address or UUIDs.
package com.tuya.sdk.ble.service.exception;

public class BleParamException extends Exception {
    public BleParamException(String message) {
        super(message);
    }
}
