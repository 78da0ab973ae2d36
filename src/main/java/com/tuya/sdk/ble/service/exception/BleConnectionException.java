// Thrown when the link is down.
package com.tuya.sdk.ble.service.exception;

public class BleConnectionException extends Exception {
    public BleConnectionException(String message) {
        super(message);
    }
}
