/*
 * Remote-unlock settings entry for a camera device. It reports itself supported only when the
 * injected device manager says remote unlock is available. It builds a single button-style message
 * item, keyed by the constructor's id and titled from its string resource.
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

public class RemoteUnlockItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager cameraManager;


    public RemoteUnlockItem(int id, ITuyaMqttCameraDeviceManager manager) {
        super(id);
        cameraManager = manager;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_remote_unlock;
    }

    @Override
    public boolean isSupported() {
        // A null manager counts as unsupported rather than throwing.
        return cameraManager != null && cameraManager.isRemoteUnlockSupported();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The title comes from getTitleResId, so changing that resource changes the label; the
        // message text is empty and the check status is NONE.
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }
}
