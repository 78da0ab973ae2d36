/*
 * A camera notification for SD card status, reported as action SDCARD, sub-action SDCARD_STATUS,
 * and keyed by the dp code sd_status.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SdCardStatusNotify extends CameraNotifyBase {

    public SdCardStatusNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction(){
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction(){
        return CameraNotifyModel.SUB_ACTION.SDCARD_STATUS;
    }

    @Override
    public String getDpCode() {
        return "sd_status";
    }

}
