/*
 * Links the display-sharpness camera notification action to data-point code "ipc_sharp", passing
 * the camera device bean to the base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SharpnessCameraNotify extends CameraNotifyBase{

    public SharpnessCameraNotify(CameraDeviceBean bean) {
        super(bean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.DISPLAY_SHARPNESS;
    }

    @Override
    public String getDpCode() {
        return "ipc_sharp";
    }
}
