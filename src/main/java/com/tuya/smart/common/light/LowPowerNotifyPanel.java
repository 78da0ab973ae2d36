/*
 * Ties the ELECTRIC_LOW_POWER_TIP notification action to the wireless_lowpower data point code for
 * a camera device; everything else is inherited from CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class LowPowerNotifyPanel extends CameraNotifyBase {

    public LowPowerNotifyPanel(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP;
    }

    @Override
    public String getDpCode() {
        return "wireless_lowpower";
    }
}
