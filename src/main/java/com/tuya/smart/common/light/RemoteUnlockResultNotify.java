/*
 * Gives CameraNotifyBase the action IPC_DOORBELL_REMOTE_UNLOCK_RESULT and the data point code
 * remote_result for the given camera device.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class RemoteUnlockResultNotify extends CameraNotifyBase {

    public RemoteUnlockResultNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.IPC_DOORBELL_REMOTE_UNLOCK_RESULT;
    }

    @Override
    public String getDpCode() {
        return "remote_result";
    }
}
