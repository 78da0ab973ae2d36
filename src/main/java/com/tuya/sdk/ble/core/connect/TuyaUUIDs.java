// GATT services and characteristics the BLE protocols talk over. The values are this project's
// own choice (128-bit UUIDs on one base) and must be the ones the device firmware exposes.
package com.tuya.sdk.ble.core.connect;

import java.util.UUID;

public final class TuyaUUIDs {
    private TuyaUUIDs() {
    }

    private static UUID of(int shortId) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortId));
    }

    /** Command channel of protocol versions 1 and 2: write and notify characteristics of one service. */
    public static final UUID TUYA_WRITE_SERVICE = of(0x1910);
    public static final UUID TUYA_WRITE_CHARACTER_UUID = of(0x2B11);
    public static final UUID TUYA_NOTIFY_SERVICE = TUYA_WRITE_SERVICE;
    public static final UUID TUYA_NOTIFY_CHARACTER_UUID = of(0x2B10);

    /** Optional data-channel notifications (protocol version 1). */
    public static final UUID DC_NOTIFY_SERVICE = of(0x1911);
    public static final UUID DC_NOTIFY_CHARACTER_UUID = of(0x2B12);

    /** Firmware upgrade channel of protocol version 1. */
    public static final UUID OTA_V1_SERVICE = of(0x1912);
    public static final UUID OTA_V1_WRITE_CHARACTER_UUID = of(0x2B13);

    /** Command channel of protocol version 4 (large MTU). */
    public static final UUID TUYA_V4_WRITE_SERVICE = UUID.fromString("00000001-0000-1001-8001-00805f9b07d0");
    public static final UUID TUYA_V4_WRITE_CHARACTER_UUID = UUID.fromString("00000002-0000-1001-8001-00805f9b07d0");
    public static final UUID TUYA_V4_NOTIFY_SERVICE = TUYA_V4_WRITE_SERVICE;
    public static final UUID TUYA_V4_NOTIFY_CHARACTER_UUID = UUID.fromString("00000003-0000-1001-8001-00805f9b07d0");
}
