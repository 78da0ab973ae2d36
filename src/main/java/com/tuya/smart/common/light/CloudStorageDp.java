/*
 * Describes the cloud-storage data point of a camera device: it reports the CLOUD_STORAGE notify
 * action and the code "DpCloudStorage", and takes its current value unchanged from the base class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CloudStorageDp extends CameraNotifyBase {

    public CloudStorageDp(CameraDeviceBean bean) {
        super(bean);
    }

    @Override
    public Object getCurrentValue() {
        return super.getCurrentValue();
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.CLOUD_STORAGE;
    }

    @Override
    public String getDpCode() {
        return "DpCloudStorage";
    }
}
