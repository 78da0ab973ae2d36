/*
 * Gives a camera notifier, built for one camera device, the CALIBRATION action and the matching
 * "ptz_calibration" data-point code.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class PtzCalibrationDelegate extends CameraNotifyBase {
    public PtzCalibrationDelegate(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.CALIBRATION;
    }

    @Override
    public String getDpCode() {
        // The code is a plain string key, so it must match the device's data-point code exactly.
        return "ptz_calibration";
    }
}
