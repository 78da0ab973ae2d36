/*
 * Ties the chime_ring_volume data point to the door-bell ring volume notify action, passing the
 * device bean to CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraDpOperator63 extends CameraNotifyBase {
    public CameraDpOperator63(CameraDeviceBean mDevBean) {
        super(mDevBean);
    }

    @Override
    public String getDpCode() {
        return "chime_ring_volume";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_RING_VOLUME;
    }
}
