package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Camera notification of the SD card's format progress (percent, 100 when done), with the SDCARD action, the
 * PROGRESS sub-action and the data point "sd_format_state".
 */
public class SdFormatStateNotify extends CameraNotifyBase {

    public SdFormatStateNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.PROGRESS;
    }

    @Override
    public String getDpCode() {
        return "sd_format_state";
    }
}
