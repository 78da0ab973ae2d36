/*
 * Exposes a camera setting as list items and routes user actions on them to the device manager.
 * The owning model checks isSupported, calls buildItems to get the rows to display, and passes
 * user actions on those rows to onOperate. Both rows carry the same getId key.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class DesignatedScreenFunc extends AbstractCameraFunc {

    public DesignatedScreenFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        // A restricted feature needs more than device support: the device must also report it as
        // allowed. An unrestricted device only needs support.
        if (deviceManager.isDesignatedScreenRestricted()) {
            return deviceManager.isDesignatedScreenAllowed() && deviceManager.isSupportDesignatedScreen();
        } else {
            return deviceManager.isSupportDesignatedScreen();
        }
    }

    @Override
    public List<IDisplayableItem> buildItems(Context ctx) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        // The switch is always first and shows the current open state. Inserting at index 0 into
        // the empty list is the same as a plain add.
        displayableItems.add(0, ItemBuilder.buildSwitchItem(getId(), getScreenTitle(ctx), NormaItem.LOCATE.MIDDLE, deviceManager.isDesignatedScreenOpen()));
        // the settings entry is only shown while the switch is on
        if (deviceManager.isSupportDesignatedScreen() && deviceManager.isDesignatedScreenSettingSupported()
                && deviceManager.isDesignatedScreenOpen()) {
            // Index 1 puts the settings entry directly below the switch. It appears only when the
            // device supports both the feature and its settings and the switch is on, so turning
            // the switch off hides the entry on the next rebuild.
            displayableItems.add(1, ItemBuilder.buildCheckClickItem(getId(),
                    ctx.getString(R.string.ipc_monitor_designated_screen_settings),
                    ctx.getString(R.string.ipc_monitor_designated_screen_update_txt),
                    NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        }
        return displayableItems;
    }

    public String getScreenTitle(Context context) {
        return context.getString(R.string.ipc_monitor_designated_screen_switch);
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE operateType, boolean isOn, Handler handler) {
        // Both rows share one id, so the operation type tells them apart. A click on the settings
        // entry posts message 1683 for the handler's owner to act on; any other type is taken as
        // the switch being set to isOn.
        if (ICameraFunc.OPERATE_TYPE.CLICK == operateType) {
            // open the designated screen area settings
            handler.sendEmptyMessage(1683);
        } else {
            deviceManager.enableDesignatedScreen(isOn);
        }
    }

    @Override
    public String getId() {
        // This key is matched against incoming operation keys, and both built rows are given the
        // same value.
        return "FuncDesignatedScreenswitch";
    }
}
