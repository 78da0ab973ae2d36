/*
 * Holds a table that turns the ordinals of five TyDeviceStateEnum constants into fixed case
 * numbers from 1 to 5 for switch statements.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum;

public final class DeviceStateSwitchMap {
    /**
     * Sized by the enum's constant count, so every ordinal is a valid index. Constants not set
     * below stay 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$tuya$smart$activator$bluescan$api$bean$TyDeviceStateEnum = new int[TyDeviceStateEnum.values().length];

    static {
        $SwitchMap$com$tuya$smart$activator$bluescan$api$bean$TyDeviceStateEnum[TyDeviceStateEnum.DEVICE_COMPLETE_STATE.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$activator$bluescan$api$bean$TyDeviceStateEnum[TyDeviceStateEnum.DEVICE_FAIL_STATE.ordinal()] = 2;
        $SwitchMap$com$tuya$smart$activator$bluescan$api$bean$TyDeviceStateEnum[TyDeviceStateEnum.DEVICE_PROCESS_STATE.ordinal()] = 3;
        $SwitchMap$com$tuya$smart$activator$bluescan$api$bean$TyDeviceStateEnum[TyDeviceStateEnum.DEVICE_ADD_STATE.ordinal()] = 4;
        $SwitchMap$com$tuya$smart$activator$bluescan$api$bean$TyDeviceStateEnum[TyDeviceStateEnum.DEVICE_RETRY_STATE.ordinal()] = 5;
    }
}
