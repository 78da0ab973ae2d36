/*
 * Shows the device's sound detection toggle as one switch row, only when the device manager
 * reports support, and sends the user's on or off choice back to the device manager.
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

public class SoundDetectSwitchFunc  extends AbstractCameraFunc {
    public SoundDetectSwitchFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSoundDetectSupported();
    }

    public Object getSwitchValue() {
        return deviceManager.querySoundDetectSwitch();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_sound_detect_switch;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {

        List<IDisplayableItem> items = new ArrayList<>();
        // The queried switch value is cast to boolean, so the manager must return a Boolean for
        // the row to build.
        items.add(ItemBuilder.buildSwitchItem(getId()
                , getTitle(context), NormaItem.LOCATE.SINGLE
                , (boolean) getSwitchValue()));

        return items;
    }

    public String getTitle(Context context) {
        return context.getString(getTitleResId());
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE typeMode, boolean isOn, Handler handler) {
        // Only isOn is used; the function id, operate type and handler are ignored.
        deviceManager.enableSoundDetect(isOn);
    }

    @Override
    public String getId() {
        // buildItems tags the row with this id, so operations on the row can be matched back to
        // this function.
        return "FuncSoundCheckSwitch";
    }

}
