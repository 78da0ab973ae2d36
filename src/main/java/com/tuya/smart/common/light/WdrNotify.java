package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/** Binds the "basic_wdr" data point (the camera's wide dynamic range (WDR), on or off) to the WDR action. */
public class WdrNotify extends CameraNotifyBase {

    public WdrNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return "basic_wdr";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.WDR;
    }
}
