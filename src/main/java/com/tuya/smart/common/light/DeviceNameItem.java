/*
 * Keeps a camera's name, icon URL and room name in public fields, and builds its settings row from
 * the current name and room each time buildItems runs.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/** First row of a camera's settings list: the camera's name over its room; a tap opens the camera's info. */
public class DeviceNameItem extends BaseCameraFunc2 {

    /**
     * A null name is shown as an empty title.
     */
    public String deviceName;
    public String iconUrl;
    /**
     * This is the row's second line; null shows as empty.
     */
    public String roomName;

    /**
     * The int id goes only to the base class, while getId below always answers the same string.
     */
    public DeviceNameItem(String deviceName, String iconUrl, String roomName, int id) {
        super(id);
        this.deviceName = deviceName;
        this.iconUrl = iconUrl;
        this.roomName = roomName;
    }

    /**
     * The change shows only once buildItems runs again.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Every instance's row carries this id, whatever id the constructor was given.
     */
    @Override
    public String getId() {
        return "device_name";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Unlike the rename row, the name is the title here and the room is the message. Example:
        // name "Door", room null gives "Door" over "".
        items.add(ItemBuilder.buildButtonMessageItem(getId(), deviceName == null ? "" : deviceName,
                roomName == null ? "" : roomName, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }
}
