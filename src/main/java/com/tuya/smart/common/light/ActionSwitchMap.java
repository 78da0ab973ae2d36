/*
 * Gives each CameraNotifyModel.ACTION constant, by ordinal, a small case number for switching:
 * IPC_AP_MODE gets 1 and IPC_AP_SWITCH gets 2.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public final class ActionSwitchMap {
    /**
     * Sized to the enum's constant count, so every ordinal not set below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$tuya$smart$camera$utils$event$model$CameraNotifyModel$ACTION = new int[CameraNotifyModel.ACTION.values().length];

    static {
        $SwitchMap$com$tuya$smart$camera$utils$event$model$CameraNotifyModel$ACTION[CameraNotifyModel.ACTION.IPC_AP_MODE.ordinal()] = 1;
        $SwitchMap$com$tuya$smart$camera$utils$event$model$CameraNotifyModel$ACTION[CameraNotifyModel.ACTION.IPC_AP_SWITCH.ordinal()] = 2;
    }
}
