/*
 * Exposes motion tracking as one switch in the camera settings. buildItems reads the current
 * on/off state from the device manager into a single switch item under the FuncMotionTracking id.
 * onOperate writes the toggled value back through the same manager. The function counts as
 * supported only when a device manager exists and reports motion tracking support.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class MotionTrackingFunc extends AbstractCameraFunc {

    public MotionTrackingFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        return "FuncMotionTracking";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        boolean isOn = deviceManager.isMotionTrackingOpen();
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(ItemBuilder.buildSwitchItem(getId(),context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE,isOn));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operatracklate, boolean result, Handler h_message) {
        // The id and operation type are ignored, and the boolean result is sent as the new switch
        // state.
        deviceManager.enableMotionTracking(result);
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_motion_tracking_settings;
    }

    @Override
    public boolean isSupported(){
        // A null manager yields false instead of a NullPointerException.
        return deviceManager != null ? deviceManager.isSupportMotionTracking(): false;
    }
}
