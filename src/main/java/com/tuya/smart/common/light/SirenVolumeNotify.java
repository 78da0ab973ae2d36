/*
 * Links the siren volume camera notification to the ipc_siren_volume data point for the given
 * camera device; all other behavior comes from CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SirenVolumeNotify extends CameraNotifyBase {

    public SirenVolumeNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SIREN_VOLUME;
    }

    @Override
    public String getDpCode() {
        return "ipc_siren_volume";
    }
}
