/*
 * Camera notification that binds the IPC_DOORBELL_REMOTE_UNLOCK_REQUEST action to the
 * "unlock_request" data point code and passes the device bean to its base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DoorbellUnlockRequest extends CameraNotifyBase {

    public DoorbellUnlockRequest(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_REQUEST;
    }

    @Override
    public String getDpCode() {
        return "unlock_request";
    }
}
