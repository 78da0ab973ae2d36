/*
 * Notification handler for a camera device that reports the TEMPERATURE_SIGNAL action and reads
 * the sensor_temperature data point; all other behaviour comes from CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraTemperatureNotify extends CameraNotifyBase {


    public CameraTemperatureNotify(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.TEMPERATURE_SIGNAL;
    }

    @Override
    public String getDpCode() {
        return "sensor_temperature";
    }


}
