// Thrown when BLE cannot be used (queue drained or full).
package com.tuya.sdk.ble.service.exception;

public class BleAccessException extends Exception {
    public BleAccessException(String message) {
        super(message);
    }
}
