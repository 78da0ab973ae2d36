/*
 * Settings row that shows the current PIR level. It is offered only when the device manager
 * reports PIR support. It reads the current value from the manager and shows the matching
 * localized level as the row's message.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class PirSwitchFunc extends AbstractCameraFunc2 {
    public ITuyaMqttCameraDeviceManager manager;

    public PirSwitchFunc(int i, ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager) {
        super(i);
        this.manager = iTuyaMqttCameraDeviceManager;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_pir_switch;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        // iArr and pIRModeArr are parallel arrays: index i pairs a label with a mode, so
        // reordering one without the other mislabels the value.
        int[] iArr = new int[]{R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low, R.string.ipc_settings_status_off};
        PIRMode[] pIRModeArr = new PIRMode[]{PIRMode.HIGH, PIRMode.MID, PIRMode.LOW, PIRMode.CLOSE};
        // The current value is compared as text by suffix match, not by numeric equality.
        String valueOf = String.valueOf(this.manager.getPirValue());
        String str = null;
        // Scans from the last index down and stops at the first mode whose DP value ends with the
        // current value's text, so CLOSE is checked before LOW, MID and HIGH. If nothing matches,
        // str stays null and null is passed as the row's message.
        for (int length = iArr.length - 1; length >= 0; length--) {
            if (pIRModeArr[length].getDpValue().endsWith(valueOf)) {
                str = context.getString(iArr[length]);
                break;
            }
        }
        List<IDisplayableItem> arrayList = new ArrayList();
        arrayList.add(PanelItemFactory.createButtonMessageItem(getId(), context.getString(getTitleResId()), str, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return arrayList;
    }

    @Override
    public boolean isSupported() {
        return this.manager.isSupportPir();
    }
}
