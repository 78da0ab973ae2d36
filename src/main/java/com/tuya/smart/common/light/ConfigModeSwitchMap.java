/*
 * Maps ConfigModeEnum constants to small case numbers by ordinal: ZIGSUB, GPRS, NB and QRCODE map
 * to 1 to 4 in the first table, and BLE and BLE_WIFI map to 1 and 2 in the second. Every other
 * constant reads 0.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;

// Ordinal lookup tables for switches over ConfigModeEnum.
public final class ConfigModeSwitchMap {
    public static final int[] MODE_SWITCH_MAP = new int[ConfigModeEnum.values().length];
    public static final int[] BLE_MODE_SWITCH_MAP;

    static {
        MODE_SWITCH_MAP[ConfigModeEnum.ZIGSUB.ordinal()] = 1;
        MODE_SWITCH_MAP[ConfigModeEnum.GPRS.ordinal()] = 2;
        MODE_SWITCH_MAP[ConfigModeEnum.NB.ordinal()] = 3;
        MODE_SWITCH_MAP[ConfigModeEnum.QRCODE.ordinal()] = 4;
        BLE_MODE_SWITCH_MAP = new int[ConfigModeEnum.values().length];
        BLE_MODE_SWITCH_MAP[ConfigModeEnum.BLE.ordinal()] = 1;
        BLE_MODE_SWITCH_MAP[ConfigModeEnum.BLE_WIFI.ordinal()] = 2;
    }

}
