/*
 * Supplies CameraNotifyBase with the notification action and data point code for the camera's
 * SD-card recording mute switch.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class RecordMuteCommand extends CameraNotifyBase {
    public RecordMuteCommand(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SDCARD_RECORD_MUTE_SWITCH;
    }

    @Override
    public String getDpCode() {
        return "ipc_mute_record";
    }
}
