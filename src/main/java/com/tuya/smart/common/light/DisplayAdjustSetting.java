/*
 * Describes one camera settings entry for display adjustment. It is offered when the camera
 * manager reports display or image adjustment support, and it renders as a single button-style row
 * whose title comes from a string resource.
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

public class DisplayAdjustSetting extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager cameraManager;

    public DisplayAdjustSetting(ITuyaMqttCameraDeviceManager cameraDeviceManager, int id) {
        super(id);
        cameraManager = cameraDeviceManager;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        String title = context.getString(getTitleResId());
        // The row reuses this setting's id, has an empty message, sits in the middle position and
        // carries no check state; the final true is passed to ItemBuilder as it is.
        IDisplayableItem displayableItem = ItemBuilder.buildButtonMessageItem(getId(), title, "",
                    NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(displayableItem);
        return list;
    }

    @Override
    public boolean isSupported() {
        // Either capability on its own is enough to offer the entry.
        return cameraManager.isDisplayAdjustSupported() || cameraManager.isImageAdjustSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_display_adjust_title;
    }
}
