/*
 * Describes the SD-card format entry of a camera settings panel. Support comes from the device
 * manager. The rows are a single button-message item followed by a spacer. Any operation, whatever
 * its id or type, posts message 2064 to the caller's Handler for the owning screen to act on.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class SdCardFormatFunc2 extends BaseCameraFunc {

    public SdCardFormatFunc2(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        // A missing device manager makes the entry unsupported.
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.isSupportSDCardFormat();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(PanelItemFactory.createButtonMessageItem(getId(), context.getString(R.string.ipc_sdcard_format), "", NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true));
        // A spacing row follows the button, so the list always holds two items.
        items.add(new SpaceDisplayItem());
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isPopo, Handler mHandler) {
        mHandler.sendEmptyMessage(2064);
    }

    @Override
    public String getId() {
        return "FuncSDCardFormat";
    }
}
