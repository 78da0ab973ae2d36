// Device's answer to an unbind / reset / dp-send command: one status byte (0 = done).
package com.tuya.sdk.ble.core.packet.bean;

public class ResetRep extends StatusRep {
}
