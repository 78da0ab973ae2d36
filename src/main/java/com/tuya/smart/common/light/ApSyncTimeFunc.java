/*
 * Binds a camera device to the access-point time-sync notification by reporting the
 * IPC_AP_SYNC_TIME action and the "ipc_ap_sync_time" data-point code, and leaves everything else
 * to CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class ApSyncTimeFunc extends CameraNotifyBase {
    public ApSyncTimeFunc(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.IPC_AP_SYNC_TIME;
    }

    @Override
    public String getDpCode() {
        return "ipc_ap_sync_time";
    }
}
