/*
 * Binds the doorbell feedback setting to the enum data point "ipc_doorbell_fb". Values are turned
 * into strings through DoorBellFeedbackMode.getDpValue, and the setting is tagged with the
 * IPC_DOORBELL_FEEDBACK action.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.mode.DoorBellFeedbackMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DoorBellFeedbackFunc extends EnumDpFunc {

    public DoorBellFeedbackFunc(CameraDeviceBean dpBean) {
        super(dpBean);
    }

    @Override
    public String convertValue(Object val) {
        if (val instanceof DoorBellFeedbackMode) {
            return ((DoorBellFeedbackMode) val).getDpValue();
        }
        // Any value that is not a DoorBellFeedbackMode becomes an empty string.
        return "";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.IPC_DOORBELL_FEEDBACK;
    }

    @Override
    public String getDpCode() {
        return "ipc_doorbell_fb";
    }
}
