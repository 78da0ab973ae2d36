/*
 * Enum data-point function for the "chime_ring_tune" code, reported under the
 * DOOR_BELL_RING_SOUNDS_SELECT action.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DoorBellChimeMode extends EnumDpFunc {

    public DoorBellChimeMode(CameraDeviceBean curDevInfo) {
        super(curDevInfo);
    }

    @Override
    public String getDpCode() {
        return "chime_ring_tune";
    }

    @Override
    public String convertValue(Object value) {
        if (value instanceof DoorBellRingSoundsMode){
            DoorBellRingSoundsMode mode = (DoorBellRingSoundsMode) value;
            return mode.getDpValue();
        } else {
            throw new RuntimeException(new Throwable("segment fault."));
        }
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_RING_SOUNDS_SELECT;
    }
}
