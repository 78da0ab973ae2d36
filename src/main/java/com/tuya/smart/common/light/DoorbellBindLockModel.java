/*
 * Supplies the "ipc_db_bind_lock" data point code and the doorbell remote-unlock notification
 * action to CameraNotifyBase for the camera device it is built with.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DoorbellBindLockModel extends CameraNotifyBase {

    public DoorbellBindLockModel(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK;
    }

    @Override
    public String getDpCode() {
        return "ipc_db_bind_lock";
    }
}
