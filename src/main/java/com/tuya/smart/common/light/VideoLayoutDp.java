/*
 * Enum data point for the camera video layout. It maps a VideoLayoutMode to its dp value string
 * under the "ipc_video_layout" code and tags changes with the VIDEO_LAYOUT action.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class VideoLayoutDp extends EnumDpFunc {


    public VideoLayoutDp(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String convertValue(Object value) {
        if (!(value instanceof VideoLayoutMode)) {
            // Any value that is not a VideoLayoutMode, null included, throws a RuntimeException
            // instead of being converted.
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return ((VideoLayoutMode) value).getDpValue();
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.VIDEO_LAYOUT;
    }

    @Override
    public String getDpCode() {
        return "ipc_video_layout";
    }
}
