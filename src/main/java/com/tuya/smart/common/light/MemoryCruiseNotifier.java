/*
 * Links the "cruise_status" data point to the MEMORY_POINT action with the
 * MEMORY_POINT_CRUISE_STATUS sub action, and turns a MemoryCruiseModeStatus into the string value
 * sent for that point.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.mode.MemoryCruiseModeStatus;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @des 巡航回调
 */

public class MemoryCruiseNotifier extends EnumDpFunc {

    public MemoryCruiseNotifier(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.MEMORY_POINT;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.MEMORY_POINT_CRUISE_STATUS;
    }

    @Override
    public String getDpCode() {
        return "cruise_status";
    }

    @Override
    public String convertValue(Object value) {
        // Only MemoryCruiseModeStatus is accepted; any other type, and null (for which instanceof
        // is false), throws a RuntimeException wrapping a Throwable with a fixed message.
        if(!(value instanceof MemoryCruiseModeStatus)){
           throw new RuntimeException(new Throwable("segment fault."));
        }
        MemoryCruiseModeStatus enumTypes = (MemoryCruiseModeStatus) value;
        // The string sent for the data point comes from getDpValue on the status.
        String dpValue = enumTypes.getDpValue();
        return dpValue;
    }
}
