// Old camera settings row of a shared camera (CameraSettingModel, message 1217): the label row that leaves the
// share; a tap posts the message that asks for confirmation.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class RemoveDeviceFunc extends AbstractCameraFunc2 {

    public RemoveDeviceFunc(int messageId) {
        super(messageId);
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_remove_shared_device;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceDisplayItem());
        list.add(PanelItemFactory.createLabelItem(getId(), context.getString(getTitleResId())));
        return list;
    }
}
