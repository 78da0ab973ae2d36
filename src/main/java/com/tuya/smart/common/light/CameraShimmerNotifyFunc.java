/*
 * Binds the full-colour low-light notification action to the "basic_shimmer" DP code, reusing
 * everything else from the shared notify base.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraShimmerNotifyFunc extends CameraNotifyBase{
    public CameraShimmerNotifyFunc(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.LLL_FULL_COLOR;
    }

    @Override
    public String getDpCode() {
        return "basic_shimmer";
    }
}
