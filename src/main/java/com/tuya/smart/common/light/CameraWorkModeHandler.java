/*
 * Binds the "ipc_work_mode" data point and its notify action to an enum handler. Values are
 * converted by asking a CameraWorkMode for its data point string.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraWorkModeHandler extends EnumDpFunc {

    public CameraWorkModeHandler(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpCode() {
        return "ipc_work_mode";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.CAMERA_WORK_MODE;
    }

    @Override
    public String convertValue(Object object) {
        // Only CameraWorkMode values are accepted. Any other object, including null, throws a
        // RuntimeException.
        if (object instanceof CameraWorkMode) {
            return ((CameraWorkMode) object).getDpValue();
        }
        throw new RuntimeException(new Throwable("segment fault."));
    }
}
