/*
 * Camera settings entry for value-added services. It is shown only when a camera manager is
 * present and the device supports cloud storage or value-added services. It builds one
 * button-style item whose id is "FuncVideoCloudStore" and whose title comes from the string
 * resource. The index goes to the parent class.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class ValueAddedServicesItem extends AbstractCameraFunc2 {

    public ITuyaMqttCameraDeviceManager cameraManager;


    public ValueAddedServicesItem(int index, ITuyaMqttCameraDeviceManager cameraManager) {
        super(index);
        this.cameraManager = cameraManager;
    }

    @Override
    public boolean isSupported() {
        // A null manager yields false instead of throwing, and either capability on its own is
        // enough.
        return cameraManager != null
                && (cameraManager.isSupportCloudStorage() || cameraManager.isSupportValueAddedService());
    }

    @Override
    public String getId() {
        return "FuncVideoCloudStore";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_page_value_added_services;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        // The list always holds exactly one item.
        List<IDisplayableItem> datas = new ArrayList<>();
        // The message text is empty, the item sits in the middle position, and it has no check
        // status.
        IDisplayableItem item = PanelItemFactory.createButtonMessageItem(getId(), context.getString(getTitleResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        datas.add(item);

        return datas;
    }
}
