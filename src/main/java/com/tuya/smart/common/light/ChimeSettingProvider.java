/*
 * Supplies one settings entry for the chime, shown only for a digital chime on a device that is
 * not read-only. buildItems returns a blank spacer followed by a single button row. That row's id
 * is getId() and its title comes from getTitleResId().
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class ChimeSettingProvider extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager manager;
    /**
     * When true, isSupported returns false and the entry is hidden whatever the chime state.
     */
    public boolean readOnly;

    public ChimeSettingProvider(ITuyaMqttCameraDeviceManager manager, int id, boolean readOnly) {
        super(id);
        this.manager = manager;
        this.readOnly = readOnly;
    }

    @Override
    public boolean isSupported() {
        // All three conditions must hold. Any other chime mode value, including null, fails the
        // equals check.
        return manager.isSupportChime() && !readOnly && (ChimeMode.DIGITAL.getDpValue().equals(manager.getChimeMode()));
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();

        items.add(new SpaceItem());
        items.add(ItemBuilder.buildButtonMessageItem(getId(),
                context.getString(getTitleResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE, true));

        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_ring;
    }
}
