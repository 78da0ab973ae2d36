// Old camera settings row (CameraSettingModel, message 1206): the rename row, showing the device's name; a tap
// posts the message that opens the rename dialog.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class DeviceNameFunc extends AbstractCameraFunc2 {

    /**
     * Public and settable, so the shown name may change after construction; a null name is shown
     * as an empty message.
     */
    public String deviceName;

    /**
     * The message id goes only to the base class; this class keeps just the name.
     */
    public DeviceNameFunc(String deviceName, int messageId) {
        super(messageId);
        this.deviceName = deviceName;
    }

    /**
     * Nothing is redrawn here: the new name appears only when buildItems runs again.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public int getTitleResId() {
        // buildItems uses this resource as the row's title.
        return R.string.rename;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Each call builds a new one-row list. The title comes from getTitleResId, and the message
        // is the current name. Example: a null name gives the "rename" title over an empty
        // message.
        list.add(PanelItemFactory.createButtonMessageItem(getId(), context.getString(getTitleResId()),
                deviceName == null ? "" : deviceName, NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.NONE, true));
        return list;
    }
}
