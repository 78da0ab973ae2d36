// Thrown when a write failed.
package com.tuya.sdk.ble.service.exception;

public class BleWriteException extends Exception {
    public BleWriteException(String message) {
        super(message);
    }
}
