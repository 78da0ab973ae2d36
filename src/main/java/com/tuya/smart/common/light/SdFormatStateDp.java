/*
 * Camera notification DP for storage card format status: it ties the STATION_SD_FORMAT_STATE
 * action to the DP code storage_format_status and cannot build outgoing values.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * TF card formatting status DP, not supported
 *
 */
public class SdFormatStateDp extends CameraNotifyBase {

    public SdFormatStateDp(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.STATION_SD_FORMAT_STATE;
    }

    @Override
    public String getDpCode() {
        return "storage_format_status";
    }

    @Override
    public String generateDps(Object o) {
        // Every attempt to build a DP payload throws a RuntimeException, so callers must not send
        // this DP.
        throw new RuntimeException(new Throwable("none support this dps."));
    }
}
