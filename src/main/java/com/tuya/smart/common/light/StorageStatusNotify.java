/*
 * Camera notifier that ties the storage_status data point code to the station SD status action,
 * passing the device bean to its base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class StorageStatusNotify extends CameraNotifyBase {
    public StorageStatusNotify(CameraDeviceBean bean) {
        super(bean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {

        return CameraNotifyModel.ACTION.STATION_SD_STATUS;
    }

    @Override
    public String getDpCode() {
        return "storage_status";
    }
}
