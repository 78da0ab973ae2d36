/*
 * Answers station SD storage requests. On notify it takes the current value of the
 * storage_capacity point as text and splits it into total, used and free space. It then adds the
 * value of the storage status point and reports the bean with the request id. Malformed text is
 * reported as an error for that request instead.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class SdStorageCapacityPresenter extends CameraNotifyBase {

    public SdStorageCapacityPresenter(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public void onNotify(int requestId) {
        String sdInfo = String.valueOf(getCurrentValue());
        parseAndReport(sdInfo, requestId);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.STATION_SD_STORAGE;
    }

    public final void parseAndReport(String sdInfo, int requestId) {
        // 格式：总容量|已用容量|剩余容量
        String[] splitStrings = sdInfo.split("\\|");
        // Any part count other than three reports error 11011: "64|10|54" sets total 64, video 10
        // and free 54, but "64|10|" splits into two parts and fails, as does a null value, which
        // becomes the text "null".
        if (splitStrings.length != 3) {
            notifyError("11011", "parse data error.", requestId);
            return;
        }
        CameraSDInfoBean sdInfoBean = new CameraSDInfoBean();
        sdInfoBean.setTotalSpace(splitStrings[0]);
        sdInfoBean.setVideoSpace(splitStrings[1]);
        sdInfoBean.setFreeSpace(splitStrings[2]);

        // The card's status is the station's storage_status point, a number, kept as its text.
        Object dp = TuyaHomeSdk.getDataInstance().getDp(getDevId(), new StorageStatusNotify(deviceBean).getDpId());

        // A missing status point gives a null status, not the text "null".
        sdInfoBean.setStatus(dp == null ? null : String.valueOf(dp));
        CameraNotifier.report(getDevId(), getAction(), getSubAction(), sdInfoBean, requestId);

    }

    @Override
    public String getDpCode() {
        return "storage_capacity";
    }
}
