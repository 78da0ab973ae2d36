/*
 * A camera settings entry for ring removal: it shows a spacer followed by a label titled from the
 * ring-remove string, and reports itself supported only when the camera manager says the device
 * supports ring removal.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class RingRemoveSettingItem extends AbstractCameraFunc2 {
    public ITuyaMqttCameraDeviceManager cameraManager;

    public RingRemoveSettingItem(int id, ITuyaMqttCameraDeviceManager cameraManager) {
        super(id);
        this.cameraManager = cameraManager;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // The spacer is added first so it sits above the label.
        displayableItems.add(new SpaceDisplayItem());
        displayableItems.add(PanelItemFactory.createLabelItem(getId(), context.getString(getTitleResId())));
        return displayableItems;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_setting_ring_remove;
    }

    @Override
    public boolean isSupported() {
        // cameraManager must be non-null here; the constructor does not check it.
        return cameraManager.isSupportRingRemove();
    }
}
