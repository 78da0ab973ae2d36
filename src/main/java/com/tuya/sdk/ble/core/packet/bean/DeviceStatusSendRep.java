// Device's answer to a status (dp query) command: one status byte (0 = done).
package com.tuya.sdk.ble.core.packet.bean;

public class DeviceStatusSendRep extends StatusRep {
}
