/*
 * Describes the SD card format entry of a camera settings panel. Its items are one button, keyed
 * by the id FuncSDCardFormat, with a space item on each side. Any operation on it only sends
 * message 2064 to the given handler, leaving the actual work to whoever handles that message.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class SdCardFormatFunc extends AbstractCameraFunc {

    public SdCardFormatFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public String getId() {
        return "FuncSDCardFormat";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        items.add(ItemBuilder.buildButtonItem(getId(), context.getString(R.string.ipc_sdcard_format)));
        items.add(new SpaceItem());
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isWarningMode, Handler handler) {
        // The id, type and warning flag are ignored, and the handler must be non-null.
        handler.sendEmptyMessage(2064);
    }

    public boolean isSdCardBusy() {
        // With no device manager, the card is reported as not busy.
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.isSdCardBusy();
    }
}
