/*
 * Provides the door bell ring volume setting for a camera settings panel. buildItems turns the
 * device manager's current volume into a title row and a seek bar row. isSupported shows the
 * setting only when the device reports support and the constructor flag allows it. Any operation
 * on it just signals the handler.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class DoorBellVolumeFunc extends AbstractCameraFunc {

    /**
     * This flag is set by the caller and is ANDed with device support in isSupported, so false
     * hides the setting even on a device that supports it.
     */
    public boolean volumeAvailable;

    public DoorBellVolumeFunc(ITuyaMqttCameraDeviceManager manager, boolean volumeAvailable) {
        super(manager);
        this.volumeAvailable = volumeAvailable;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // The volume is read once per build, so the seek bar shows the value as of this call and
        // is not refreshed by this class.
        int volume = (int) deviceManager.getDoorBellRingVolume();
        displayableItems.add(ItemBuilder.buildTitleItem("", getTitle(context)));
        displayableItems.add(ItemBuilder.buildSeekBarItem(getId(), volume));
        return displayableItems;
    }

    public String getTitle(Context context) {
        return context.getString(getTitleResId());
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingVolume";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_volume;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        handler.sendEmptyMessage(10006);
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportDoorBellRingVolume() && volumeAvailable;
    }
}
