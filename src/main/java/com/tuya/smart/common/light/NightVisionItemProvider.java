/*
 * Camera settings provider for night vision: it is supported only when a device manager exists and
 * reports night vision support, builds one check item per mode the device reports, and on
 * selection posts message 1088 carrying the chosen mode value to the given handler. Item ids are
 * the provider id followed by the mode value, so the mode is recovered by cutting off that prefix.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class NightVisionItemProvider extends AbstractCameraFunc {

    /**
     * Empty, so item ids equal the raw mode values and the substring in onOperate keeps the whole
     * id.
     */
    public static final String itemId = "";

    public NightVisionItemProvider(ITuyaMqttCameraDeviceManager controller) {
        super(controller);
    }

    @Override
    public boolean isSupported() {
        ITuyaMqttCameraDeviceManager deviceManager = this.deviceManager;
        if (deviceManager != null) {
            return deviceManager.isSupportNightVision();
        }
        return false;
    }

    @Override
    public String getId() {
        return itemId;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> displayableItemList = new ArrayList<>();
        List<String> supportMode = deviceManager.getNightVisionModes();
        if (supportMode != null) {
            // Declared outside the loop, so a mode matching none of the three known values keeps
            // the previous mode's title, or the empty string if it comes first.
            String title = "";
            for (int i = 0; i < supportMode.size(); i++) {
                String value = supportMode.get(i);
                if (NightVisionMode.AUTO.getDpValue().equals(value)) {
                    title = context.getString(R.string.ipc_settings_nightvision_auto);
                } else if (NightVisionMode.IR.getDpValue().equals(value)) {
                    title = context.getString(R.string.ipc_settings_nightvision_ir);
                } else if (NightVisionMode.COLOR.getDpValue().equals(value)) {
                    title = context.getString(R.string.ipc_settings_nightvision_color);
                }
                // The item is checked when its mode equals the device's current mode; with modes
                // auto and ir and current ir, only the second item is checked.
                displayableItemList.add(ItemBuilder.buildCheckItem(getId() + supportMode.get(i), title, NormaItem.LOCATE.MIDDLE, supportMode.get(i).equals(deviceManager.getNightVisionMode())));
            }
        }
        return displayableItemList;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // operateType and isOpen are ignored; the handler receives only the mode.
        String mode = itemId.substring(getId().length());

        Message msg = new Message();
        msg.what = 1088;
        msg.obj = mode;
        handler.sendMessage(msg);
    }
}
