/*
 * Camera notification item for the Wi-Fi switch: it passes the device bean to CameraNotifyBase and
 * identifies itself by the WIFI_SWITCH action and the "ipc_wifi_switch" data point code.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class WifiSwitchItem extends CameraNotifyBase {

    public WifiSwitchItem(CameraDeviceBean dps) {
        super(dps);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.WIFI_SWITCH;
    }

    @Override
    public String getDpCode() {
        return "ipc_wifi_switch";
    }

}
