/*
 * Deprecated camera notification that reports the WIFI_SIGNAL action under the fixed dp code
 * "DpWifiSignal", passing the camera to its base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

@Deprecated
public class WifiSignalDp extends CameraNotifyBase {
    public WifiSignalDp(CameraDeviceBean camera) {
        super(camera);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.WIFI_SIGNAL;
    }

    @Override
    public String getDpCode() {
        return "DpWifiSignal";
    }
}
