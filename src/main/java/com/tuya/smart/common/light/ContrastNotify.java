/*
 * Camera notification for the "ipc_contrast" data point, tagged with the DISPLAY_CONTRAST action
 * so listeners can tell contrast updates from other notifications.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class ContrastNotify extends CameraNotifyBase {

    public ContrastNotify(CameraDeviceBean bean) {
        super(bean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.DISPLAY_CONTRAST;
    }

    @Override
    public String getDpCode() {
        return "ipc_contrast";
    }
}
