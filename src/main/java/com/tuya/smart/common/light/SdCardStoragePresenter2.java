/*
 * Reports SD card storage figures for a camera: when notified, it splits the sd_storge data point
 * value into total, video and free space, adds the sd_status data point read from the device
 * cache, and reports the bean with the SDCARD action and REQUEST_STORAGE sub-action.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class SdCardStoragePresenter2 extends CameraNotifyBase {

    public SdCardStoragePresenter2(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE;
    }

    @Override
    public String getDpCode() {
        return "sd_storge";
    }

    @Override
    public void onNotify(int sessionId) {
        // The current data point value is turned into text with String.valueOf, so a null value
        // becomes "null" and fails the three-part check.
        handleSdCardInfo(sessionId, String.valueOf(getCurrentValue()));
    }

    public final void handleSdCardInfo(int sessionId, String message){
        // The value must have exactly three "|"-separated parts; "100|40|60" sets total 100, video
        // 40 and free 60, and any other count reports error 11011.
        String[] ss = message.split("\\|");
        if (ss.length != 3) {
            notifyError("11011", "parse data error.", sessionId);
            return;
        }

        CameraSDInfoBean bean = new CameraSDInfoBean();
        bean.setTotalSpace(ss[0]);
        bean.setVideoSpace(ss[1]);
        bean.setFreeSpace(ss[2]);
        // Status comes from the separate sd_status data point in the local device cache, read at
        // the moment of reporting.
        bean.setStatus((String) TuyaHomeSdk.getDataInstance().getDp(getDevId(), "sd_status"));

        CameraNotifier.report(getDevId(), getAction(), getSubAction(), bean, sessionId);
    }
}
