/*
 * Camera notification for SD card formatting: it ties the SDCARD action and the FORMAT sub-action
 * to the "sd_format" dp code, for the camera bean passed to CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SdFormatNotify extends CameraNotifyBase {
    public SdFormatNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    public String getDpCode() {
        return "sd_format";
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.FORMAT;
    }
}
