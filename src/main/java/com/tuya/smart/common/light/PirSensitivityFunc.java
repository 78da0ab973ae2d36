/*
 * Offers one check row per PIR mode the device reports and sends the chosen mode to the screen's
 * handler. Rows exist only when a device manager is present and reports PIR support. Each row's id
 * is the function id followed by the raw mode value, which onOperate strips off again.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class PirSensitivityFunc extends AbstractCameraFunc {
    public static final String FUNC_ID = "bddddbq";

    public PirSensitivityFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        // A null manager counts as unsupported, so buildItems is not reached through buildItems of
        // the settings model.
        return deviceManager != null && deviceManager.isPirSupported();
    }

    @Override
    public String getId() {
        return FUNC_ID;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        List<String> modeList = deviceManager.getPirModeValues();

        // Each reported value becomes a row; a value matching none of the five known modes is
        // labelled "None". A row is checked when its value equals the manager's current PIR value.
        for (int i = 0; i < modeList.size(); i++) {
            String mode = modeList.get(i);
            String modeStr = "None";
            if (PIRMode.CLOSE.getDpValue().equals(mode)) {
                modeStr = context.getString(R.string.ipc_settings_status_off);
            } else if (PIRMode.LOW.getDpValue().equals(mode)) {
                modeStr = context.getString(R.string.ipc_settings_status_low);
            } else if (PIRMode.MID.getDpValue().equals(mode)) {
                modeStr = context.getString(R.string.ipc_settings_status_mid);
            } else if (PIRMode.HIGH.getDpValue().equals(mode)) {
                modeStr = context.getString(R.string.ipc_settings_status_high);
            } else if (PIRMode.OPEN.getDpValue().equals(mode)) {
                modeStr = context.getString(R.string.ipc_settings_status_on);
            }
            items.add(ItemBuilder.buildCheckItem(getId() + modeList.get(i), modeStr, NormaItem.LOCATE.MIDDLE, modeList.get(i).equals(deviceManager.getPirValue())));
        }
        return items;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler handler) {
        // the item id is the func id followed by the PIR dp value
        String selectedMode = itemId.substring(getId().length(), itemId.length());
        Message message = new Message();
        message.what = 1000;
        // The suffix after the id prefix is parsed as an int and sent as message 1000; an id of
        // getId() plus "2" sends Integer 2.
        message.obj = Integer.parseInt(selectedMode);
        handler.sendMessage(message);
    }
}
