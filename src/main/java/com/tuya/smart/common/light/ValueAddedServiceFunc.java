/*
 * Supplies the value-added services entry on the camera settings page. It decides whether the
 * device supports the entry, and builds a descriptive title row followed by a clickable button
 * row.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class ValueAddedServiceFunc extends BaseCameraFunc2 {
    public ITuyaMqttCameraDeviceManager deviceManager;
    public boolean isCloudServiceVerion;

    public ValueAddedServiceFunc(int i, ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager, boolean z) {
        super(i);
        this.deviceManager = iTuyaMqttCameraDeviceManager;
        this.isCloudServiceVerion = z;
    }

    @Override
    public boolean isSupported() {
        ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager = this.deviceManager;
        // True only when the manager is non-null and at least one holds: cloud storage,
        // value-added service, or the constructor flag. With a null manager, the flag does not
        // matter.
        return (iTuyaMqttCameraDeviceManager == null || (!iTuyaMqttCameraDeviceManager.isSupportCloudStorage() && !this.deviceManager.isSupportValueAddedService() && !this.isCloudServiceVerion)) ? false : true;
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
        List<IDisplayableItem> arrayList = new ArrayList<>();
        // The title row has an empty id, so only the button row below carries this function's id.
        arrayList.add(ItemBuilder.buildTitleItem("", context.getString(R.string.ipc_settings_page_value_added_services_txt)));
        // Reuses getId() and getTitleResId(), so the button's id and label match the values this
        // class reports. The row sits in the middle position, shows no check state, and the final
        // true is passed to the builder.
        arrayList.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return arrayList;
    }
}
