/*
 * Camera notification setting tied to the siren-duration action and the "ipc_siren_duration"
 * data-point code. Everything else comes from CameraNotifyBase, built with the given device bean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SirenDurationItem extends CameraNotifyBase {

    public SirenDurationItem(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SIREN_DURATION;
    }

    @Override
    public String getDpCode()
    {
        return "ipc_siren_duration";
    }

}
