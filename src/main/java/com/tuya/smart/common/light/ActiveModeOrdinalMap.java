/*
 * Maps each TyDeviceActiveModeEnum constant to a fixed small integer by using the constant's
 * ordinal as an index into a table. Callers get stable numbers from 1 to 18 whatever the enum's
 * declaration order. The static block fills the table once, when the class is initialised.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;

/**
 * Sized to the enum's full constant count, so any ordinal is a valid index.
 */
public final class ActiveModeOrdinalMap {
    // 以TyDeviceActiveModeEnum的ordinal为下标，映射到switch使用的序号
    public static final int[] ACTIVE_MODE_SWITCH_MAP = new int[TyDeviceActiveModeEnum.values().length];

    static {
        // Values run from 1 to 18 in the order written here. Any constant not listed keeps the
        // array default of 0, so a caller must treat 0 as unmapped.
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.EZ.ordinal()] = 1;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.AP.ordinal()] = 2;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.QC.ordinal()] = 3;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.WN.ordinal()] = 4;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.SUB.ordinal()] = 5;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.NB.ordinal()] = 6;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.GPRS.ordinal()] = 7;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.QR.ordinal()] = 8;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.SINGLE_BLE.ordinal()] = 9;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.BLE_WIFI.ordinal()] = 10;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.MESH_GW.ordinal()] = 11;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.MESH_SUB.ordinal()] = 12;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.SIGMESH_SUB.ordinal()] = 13;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.LIGHTNING.ordinal()] = 14;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.FREE_PASS.ordinal()] = 15;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.GW_ROUTER.ordinal()] = 16;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.EZ_NO_BIND.ordinal()] = 17;
        ACTIVE_MODE_SWITCH_MAP[TyDeviceActiveModeEnum.QC_NO_WIFI.ordinal()] = 18;
    }
}
