/*
 * Binds a camera device to the ON_VIF_CHANGE_PWD notify action and the "onvif_change_pwd" data
 * point code through two CameraNotifyBase overrides; the constructor only forwards the bean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class OnvifPasswordFunc extends CameraNotifyBase {
    public OnvifPasswordFunc(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.ON_VIF_CHANGE_PWD;
    }

    @Override
    public String getDpCode() {
        return "onvif_change_pwd";
    }
}
