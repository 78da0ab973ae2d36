/*
 * Lookup table indexed by device-state ordinal: 1 for complete, 2 for fail, 3 for process and 4
 * for retry. Any other state keeps Java's default 0, so the ordinal of DEVICE_FAIL_STATE yields 2.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;

public final class DeviceStateMapping {
    // Maps each device state's ordinal to its switch case index
    public static final int[] DEVICE_STATE_SWITCH_MAP = new int[TyDeviceStateEnum.values().length];

    static {
        DEVICE_STATE_SWITCH_MAP[TyDeviceStateEnum.DEVICE_COMPLETE_STATE.ordinal()] = 1;
        DEVICE_STATE_SWITCH_MAP[TyDeviceStateEnum.DEVICE_FAIL_STATE.ordinal()] = 2;
        DEVICE_STATE_SWITCH_MAP[TyDeviceStateEnum.DEVICE_PROCESS_STATE.ordinal()] = 3;
        DEVICE_STATE_SWITCH_MAP[TyDeviceStateEnum.DEVICE_RETRY_STATE.ordinal()] = 4;
    }
}
