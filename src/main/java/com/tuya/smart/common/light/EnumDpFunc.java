/*
 * Base for camera functions whose data point takes enum values. Subclasses turn an incoming value
 * into its string form in convertValue, and generateDps passes that string on to the parent's DP
 * builder.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.EnumDpOperateBean;

import java.util.ArrayList;

public abstract class EnumDpFunc extends CameraNotifyBase {
    public abstract String convertValue(Object obj);

    public EnumDpFunc(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String generateDps(Object obj) {
        return super.generateDps(convertValue(obj));
    }

    public ArrayList<Object> getRangeList() {
        // Requires operateBean to be an EnumDpOperateBean; any other bean type throws
        // ClassCastException here.
        return ((EnumDpOperateBean) this.operateBean).getRangList();
    }
}
