/*
 * Binds the SLEEP notify action to the "basic_private" data point code; everything else comes from
 * CameraNotifyBase, which receives the device bean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SleepCameraFunc extends CameraNotifyBase {
    public SleepCameraFunc(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SLEEP;
    }

    @Override
    public String getDpCode() {
        return "basic_private";
    }
}
