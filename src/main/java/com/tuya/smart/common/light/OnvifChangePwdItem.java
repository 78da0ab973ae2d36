/*
 * Supplies one settings entry for changing the Onvif password: a spacer followed by a single
 * centred button row, offered only when the held device manager reports Onvif support.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class OnvifChangePwdItem extends BaseSettingItem {
    /**
     * Public and mutable; isEnabled reads it on every call, so assigning it later changes the
     * result.
     */
    public ITuyaMqttCameraDeviceManager deviceManager;
    public OnvifChangePwdItem(int actionType, ITuyaMqttCameraDeviceManager deviceManager) {
        super(actionType);
        this.deviceManager = deviceManager;
    }

    @Override
    public List<IDisplayableItem> createItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        // The row reuses this item's id and the localized title, with an empty message and no
        // check status.
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "", NormaItem.LOCATE.MIDDLE,
                        CheckClickItem.CHECK_STATUS.NONE,true));
        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_onvif_change_pwd;
    }

    /**
     * A null deviceManager disables the entry instead of throwing.
     */
    @Override
    public boolean isEnabled() {
        return deviceManager != null && deviceManager.isSupportOnvif();
    }
}
