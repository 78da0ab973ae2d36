// Input of a device-info request: device uuid, and whether this is a reconnect of a bound device.
package com.tuya.sdk.ble.core.protocol.entity;

public class InputParam {
    public String uuid;
    public boolean reconnect;
}
