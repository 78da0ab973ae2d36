/*
 * Binds a camera notifier to the data point code "humanoid_filter" and the HUNAN_FILTER action,
 * passing value reading straight to CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

//人体过滤的信号通知分发类，处理人体过滤开关变化信号通知
public class HumanFilterNotify extends CameraNotifyBase {
    public HumanFilterNotify(CameraDeviceBean cameraDeviceBean){
        super(cameraDeviceBean);
    }

    @Override
    public Object getCurrentValue() {
        // No override logic: the value comes unchanged from CameraNotifyBase.
        return super.getCurrentValue();

    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.HUNAN_FILTER;
    }
    @Override
    public String getDpCode() {
        return "humanoid_filter";
    }

}
