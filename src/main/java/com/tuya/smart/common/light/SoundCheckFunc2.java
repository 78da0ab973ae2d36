/*
 * Supplies one settings-panel row for camera sound detection. buildItems turns the device
 * manager's bdqbdpp, dddbppd and ppbdppp results into a status label on a button item. A click on
 * that item is forwarded to the handler as an empty message carrying the what code given at
 * construction.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class SoundCheckFunc2 extends BaseCameraFunc {

    public int clickMessageWhat;

    public SoundCheckFunc2(int clickMessageWhat, ITuyaMqttCameraDeviceManager cameraDeviceManager) {
        super(cameraDeviceManager);
        this.clickMessageWhat = clickMessageWhat;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.bdqbdpp();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        String value;
        int valueRes[] = {com.tuya.smart.ipc.old.panelmore.R.string.ipc_settings_status_high,
                com.tuya.smart.ipc.old.panelmore.R.string.ipc_settings_status_low,
        };

        SoundSensitivityMode values[] = {SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW };

        // When dddbppd is false the label is the off string. When it is true but bdqbdpp is false
        // the label is the plain on string. Only when both are true is a sensitivity level looked
        // up.
        if (deviceManager.dddbppd()) {
            if (deviceManager.bdqbdpp()) {
                String soundSensitivity = (String) deviceManager.ppbdppp();
                value = null;
                // Scans LOW first, then HIGH, and takes the first mode whose DP value ends with
                // the reported string. If neither matches, value stays null and is passed to the
                // item as null.
                for (int i = valueRes.length - 1; i >= 0; i--) {
                    if (values[i].getDpValue().endsWith(soundSensitivity)) {
                        value = context.getString(valueRes[i]);
                        break;
                    }
                }
            } else {
                value = context.getString(com.tuya.smart.ipc.old.panelmore.R.string.ipc_settings_status_on);
            }
        } else {
            value = context.getString(com.tuya.smart.ipc.old.panelmore.R.string.ipc_settings_status_off);
        }

        List<IDisplayableItem> items = new ArrayList<>();
        items.add(PanelItemFactory.createButtonMessageItem(getId(), context.getString(com.tuya.smart.ipc.old.panelmore.R.string.ipc_sound_detect_settings), value, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE type, boolean isOuterChecked, Handler handler) {
        // Any other operation type is ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(clickMessageWhat);
        }
    }

    @Override
    public String getId() {
        return "FuncBaseSoundCheck";
    }
}
