/*
 * Camera notification that pairs the "onvif_switch" data point code with the ON_VIF action; its
 * constructor passes the device bean straight to CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class OnvifSwitchNotify extends CameraNotifyBase {
    public OnvifSwitchNotify(CameraDeviceBean mCameraDeviceBean) {
        super(mCameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return "onvif_switch";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.ON_VIF;
    }
}
