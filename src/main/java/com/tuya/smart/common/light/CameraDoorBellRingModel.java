/*
 * Camera model that passes doorbell ring-mode writes to the inherited deviceManager and reads the
 * ring value back as an integer. On each notification delivered to onEventMainThread, the base
 * class handles it first. Only a doorbell-ring-exist-status action then posts GET_DOORBELL_SETTING
 * on the handler given at construction.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraDoorBellRingModel;

import java.util.ArrayList;

public class CameraDoorBellRingModel extends BaseCameraModel implements ICameraDoorBellRingModel {

    public CameraDoorBellRingModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        new ArrayList<>();
        new ArrayList<>();
    }

    private static final int GET_DOORBELL_SETTING = 10001;

    @Override
    public void setRingMode(DoorBellRingMode mode) {
        deviceManager.setDoorBellRingMode(mode);
    }

    @Override
    public int getRingValue() {
        String value = (String) deviceManager.getDoorBellRingValue();
        // The cast throws if the stored value is not a String, and parseInt throws
        // NumberFormatException if it is not a decimal integer.
        return Integer.parseInt(value);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        CameraNotifyModel.ACTION action = notifyModel.getAction();
        if (CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS == action) {
            mHandler.sendEmptyMessage(GET_DOORBELL_SETTING);
        }
    }

}
