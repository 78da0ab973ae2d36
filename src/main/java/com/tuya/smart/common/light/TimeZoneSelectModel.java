/*
 * Model for choosing between the phone and the device time zone. getItems rebuilds two check items
 * from the flag in IpcConfigStore, so exactly one of them is checked. onItemSelected writes the
 * flag and then messages the handler.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.model.ICameraTimeZoneSelectModel;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneSelectModel extends BaseCameraModel implements ICameraTimeZoneSelectModel {

    public List<IDisplayableItem> timeZoneItems = new ArrayList<>();

    public TimeZoneSelectModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public List<IDisplayableItem> getItems() {
        // Clearing first stops repeated calls from piling duplicate items into the shared list.
        timeZoneItems.clear();
        boolean isDeviceTimeZone = IpcConfigStore.isDeviceTimeZoneEnabled();
        timeZoneItems.add(ItemBuilder.buildCheckItem("time_zone_phone_id", "Phone time zone", NormaItem.LOCATE.MIDDLE, !isDeviceTimeZone));
        timeZoneItems.add(ItemBuilder.buildCheckItem("time_zone_device_id", "Device time zone", NormaItem.LOCATE.MIDDLE, isDeviceTimeZone));
        return timeZoneItems;
    }

    @Override
    public void onItemSelected(String id) {
        // Any id other than the device one, including the phone id, selects the phone time zone;
        // message 1203 is then sent to the handler.
        IpcConfigStore.setDeviceTimeZone(TextUtils.equals(id, "time_zone_device_id"));
        mHandler.sendEmptyMessage(1203);
    }
}
