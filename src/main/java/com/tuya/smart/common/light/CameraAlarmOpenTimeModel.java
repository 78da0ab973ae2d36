/*
 * Reads and writes a camera's alarm open-time window and its on/off switch through the inherited
 * mqttManager, and turns the device's replies into handler messages. Time-window calls need the
 * device to be ready, while the switch calls only need it connected. When that condition fails,
 * reads fall back to null or false and writes are silently dropped. Replies arrive on
 * onEventMainThread, which keeps only events stamped with this instance's identity hash and posts
 * a numeric code to mHandler for the owner to act on.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraAlarmOpenTimeModel;

public class CameraAlarmOpenTimeModel extends BaseCameraModel implements ICameraAlarmOpenTimeModel {

    public CameraAlarmOpenTimeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public String getOpenTime() {
        if (mqttManager != null && mqttManager.isDeviceReady()) {
            return mqttManager.getOpenTime();
        }
        return null;
    }

    @Override
    public void setOpenTime(String timePiece) {
        if (mqttManager != null && mqttManager.isDeviceReady()) {
            mqttManager.setOpenTime(timePiece);
        }
    }

    @Override
    public boolean isEnabled() {
        if (mqttManager != null && mqttManager.isDeviceConnected()) {
            return mqttManager.isEnabled();
        }
        return false;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel result) {
        super.onEventMainThread(result);
        // Drops any event whose sender hash is not this object's identity hash.
        if (result.getSenderHash() != System.identityHashCode(this)) {
            return;
        }
        switch (result.getAction()) {
            case MOTION_MONITOR:
                // A time-piece reply posts 10001 when its value is 1 and 10002 otherwise; any
                // other motion-monitor sub-action posts 1203.
                if (CameraNotifyModel.SUB_ACTION.TIME_PIECE == result.getSubAction()) {
                    // time piece set: success or failure
                    if (result.getValue() == 1) {
                        mHandler.sendEmptyMessage(10001);
                    } else {
                        mHandler.sendEmptyMessage(10002);
                    }
                } else {
                    mHandler.sendEmptyMessage(1203);
                }
                break;
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mqttManager != null && mqttManager.isDeviceConnected()) {
            mqttManager.setEnabled(enabled);
        }
    }

    @Override
    public boolean isReady() {
        if (mqttManager != null) {
            return mqttManager.isDeviceReady();
        }
        return false;
    }

    @Override
    public boolean isConnected() {
        if (mqttManager != null) {
            return mqttManager.isDeviceConnected();
        }
        return false;
    }
}
