/*
 * Notification for the doorbell_pic data point, tied to the DOOR_BELL_PICTURE action, that turns
 * the hex-encoded raw value into text.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class DoorBellPictureMessage extends CameraNotifyBase {
    public DoorBellPictureMessage(CameraDeviceBean dataPoint) {
        super(dataPoint);
    }

    @Override
    public Object getCurrentValue() {
        Object content = super.getCurrentValue();
        // A missing value, or hex that HexUtil cannot convert, both give an empty string instead
        // of null.
        if (content == null) {
            return "";
        }
        String hexStr = String.valueOf(content);
        byte[] bytes = HexUtil.hexStringToBytes(hexStr);
        if (bytes == null) {
            return "";
        }
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.DOOR_BELL_PICTURE;
    }

    @Override
    public String getDpCode() {
        return "doorbell_pic";
    }
}
