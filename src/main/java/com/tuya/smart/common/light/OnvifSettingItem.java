/*
 * Camera settings entry for ONVIF, shown only when a camera manager is supplied and that manager
 * reports ONVIF support. Building it yields a single button-style row with the entry's id and
 * title, an empty message, the middle position and no check state.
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

public class OnvifSettingItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager cameraManager;

    public OnvifSettingItem(int order, ITuyaMqttCameraDeviceManager cameraManager) {
        super(order);
        this.cameraManager = cameraManager;
    }

    @Override
    public boolean isSupported() {
        // A null manager marks the entry as unsupported instead of failing.
        return cameraManager != null && cameraManager.isSupportOnvif();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The trailing true is passed to the item builder together with the empty message string.
        list.add(ItemBuilder.buildButtonMessageItem(
                getId(),
                context.getString(getTitleResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));

        return list;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_onvif;
    }
}
