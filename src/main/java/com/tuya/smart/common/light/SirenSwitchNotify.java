/*
 * Supplies the camera notify base with the station-alert-siren action and the "siren_switch"
 * data-point code for the given camera device.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SirenSwitchNotify extends CameraNotifyBase {

    public SirenSwitchNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.STATION_ALERT_SIREN;
    }

    @Override
    public String getDpCode() {
        return "siren_switch";
    }
}
