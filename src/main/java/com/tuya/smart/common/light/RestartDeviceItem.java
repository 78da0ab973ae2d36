/*
 * Panel entry for restarting the camera device. It shows only when the device manager reports
 * reboot support, and it builds a fresh list holding one plain row whose id is getId() and whose
 * text is the localized restart title.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class RestartDeviceItem extends AbstractCameraFunc2 {
    public ITuyaMqttCameraDeviceManager deviceManager;

    public RestartDeviceItem(int mId, ITuyaMqttCameraDeviceManager deviceManager) {
        super(mId);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportReboot();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_restart_device;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(PanelItemFactory.createSimpleItem(getId(), context.getString(getTitleResId())));
        return list;
    }
}
