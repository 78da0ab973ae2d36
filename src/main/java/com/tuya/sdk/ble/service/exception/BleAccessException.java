// Thrown when BLE cannot be used (queue drained).
package com.tuya.sdk.ble.service.exception;

public class BleAccessException extends Exception {
    public BleAccessException(String message) {
        super(message);
    }
}
