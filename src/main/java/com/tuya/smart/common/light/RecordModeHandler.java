/*
 * Maps a camera's record mode to the "record_mode" data point. A RecordMode value is converted to
 * its DP value string, and the change is tagged with the RECORD_MODEL notify action.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class RecordModeHandler extends EnumDpFunc {

    public RecordModeHandler(CameraDeviceBean bean) {
        super(bean);
    }

    @Override
    public String getDpCode() {
        return "record_mode";
    }

    @Override
    public String convertValue(Object value) {
        // Any value that is not a RecordMode, including null, throws a RuntimeException instead of
        // being converted.
        if (!(value instanceof RecordMode)) {
            throw new RuntimeException(new Throwable("segment fault."));
        }
        return ((RecordMode) value).getDpValue();
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.RECORD_MODEL;
    }
}
