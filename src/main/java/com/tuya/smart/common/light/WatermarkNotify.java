package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/** Binds the "basic_osd" data point (the camera's time watermark, on or off) to the WATERMARK action. */
public class WatermarkNotify extends CameraNotifyBase {

    public WatermarkNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return "basic_osd";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.WATERMARK;
    }
}
