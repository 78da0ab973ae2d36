package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Binds the "record_switch" data point (the camera's recording to its SD card, on or off) to the SDCARD_RECORD_SWITCH action.
 */
public class RecordSwitchNotify extends CameraNotifyBase {
    public RecordSwitchNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return "record_switch";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SDCARD_RECORD_SWITCH;
    }
}
