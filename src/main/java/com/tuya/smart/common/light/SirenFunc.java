/*
 * Camera notification setting tied to the ipc_auto_siren data point, with TRIGGER_SIREN as its
 * action. All other behaviour comes from CameraNotifyBase, using the given device bean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SirenFunc extends CameraNotifyBase {

    public SirenFunc(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }


    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.TRIGGER_SIREN;
    }

    @Override
    public String getDpCode() {
        return "ipc_auto_siren";
    }
}
