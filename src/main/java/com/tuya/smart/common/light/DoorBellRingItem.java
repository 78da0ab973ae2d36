/*
 * Settings entry for choosing the doorbell ring sound, shown only when the device manager reports
 * support. It builds a title row followed by one check row per sound name, with the current sound
 * checked. On tap it strips its id prefix from the row id and posts the sound name to the handler
 * as message 10005.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * doorbell ring
 */
public class DoorBellRingItem extends AbstractCameraFunc {

    public DoorBellRingItem(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportBellRingSound();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    public String getTitle(Context context) {
        return context.getString(getTitleResId());
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemBuilder.buildTitleItem("", getTitle(context)));
        List<String> names = deviceManager.getBellRingSounds();
        // Each row id is getId() plus the sound name, which onOperate later splits back into the
        // name.
        for (int i = 0; i < names.size(); i++) {
            String key = names.get(i);
            // The localized template is formatted with the sound name, so the template's
            // placeholder decides where the name appears.
            String language = context.getString(R.string.ipc_doorbell_bell_title);
            language = String.format(language, key);
            boolean isSelect = key.equals(deviceManager.getCurrentBellRingSound());
            NormaItem item = ItemBuilder.buildCheckItem(getId() + key, language, NormaItem.LOCATE.MIDDLE, isSelect);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onOperate(String idStr, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        Message msg = new Message();
        msg.what = 10005;
        // Removing the prefix length turns "FuncDoorBellRingSoundschime1" back into "chime1"; the
        // type, checked flag and other inputs are ignored.
        msg.obj = idStr.substring(getId().length());
        handler.sendMessage(msg);
    }
}
