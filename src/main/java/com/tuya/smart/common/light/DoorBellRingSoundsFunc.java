/*
 * Builds a settings-panel list of ring tunes, one check row per DoorBellRingSoundsMode constant,
 * and checks the row whose dp value equals the camera manager's current ring sound. A tap becomes
 * a 10005 handler message whose object is the tune's number, taken back out of the row id.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Old settings entry of the doorbell's ring tunes: one check row per tune ("1" to "4"), the doorbell's current tune
 * checked; a checked row sends 10005 with the tune's number to the handler.
 */
public class DoorBellRingSoundsFunc implements ICameraFunc {

    private final ITuyaMqttCameraDeviceManager cameraManager;

    public DoorBellRingSoundsFunc(ITuyaMqttCameraDeviceManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

    @Override
    public boolean isSupported() {
        return cameraManager != null;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Compared with equals against each tune's dp value, so a null or differently typed
        // current value leaves every row unchecked.
        Object current = cameraManager.getCurrentBellRingSound();
        DoorBellRingSoundsMode[] tunes = DoorBellRingSoundsMode.values();
        for (int i = 0; i < tunes.length; i++) {
            // Numbers start at 1 and follow the enum's declaration order, so the constant at index
            // 0 becomes "1".
            String number = String.valueOf(i + 1);
            boolean selected = tunes[i].getDpValue().equals(current);
            // The row id is the entry id with the number appended, for example
            // "FuncDoorBellRingSounds2", which onOperate strips off again.
            items.add(PanelItemFactory.createCheckClickItem(getId() + number,
                    context.getString(R.string.ipc_bell_ring_sound_title) + " " + number, "", NormaItem.LOCATE.MIDDLE,
                    selected ? CheckClickItem.CHECK_STATUS.ON : CheckClickItem.CHECK_STATUS.OFF, selected));
        }
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        // For id "FuncDoorBellRingSounds3" the message object is "3". It is sent whatever the type
        // or checked state, and an id shorter than the entry id makes substring throw
        // StringIndexOutOfBoundsException.
        handler.sendMessage(Message.obtain(handler, 10005, id.substring(getId().length())));
    }
}
