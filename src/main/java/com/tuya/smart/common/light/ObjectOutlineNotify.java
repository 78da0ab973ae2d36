/*
 * CameraNotifyBase subclass for a CameraDeviceBean that reports the OBJECT_OUTLINE action and the
 * "ipc_object_outline" dp code; all other behaviour comes from the base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class ObjectOutlineNotify extends CameraNotifyBase {
    public ObjectOutlineNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.OBJECT_OUTLINE;
    }

    @Override
    public String getDpCode() {
        return "ipc_object_outline";
    }
}
