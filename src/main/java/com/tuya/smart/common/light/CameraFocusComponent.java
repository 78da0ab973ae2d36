/*
 * Sends camera zoom commands to the zoom_control data point, turning a CameraFocus value into its
 * data point string and tagging the command with the CAMERA_FOCUS action.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 通过 zoom_control dp 控制相机变焦
 */
public class CameraFocusComponent extends EnumDpFunc {

    public CameraFocusComponent(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String convertValue(Object value) {
        // Only CameraFocus values are accepted; any other type, null included, makes convertValue
        // throw a RuntimeException instead of sending a value.
        if (value instanceof CameraFocus) {
            return ((CameraFocus) value).getDpValue();
        }
        throw new RuntimeException(new Throwable("segment fault."));
    }

    @Override
    public String getDpCode() {
        return "zoom_control";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.CAMERA_FOCUS;
    }
}
