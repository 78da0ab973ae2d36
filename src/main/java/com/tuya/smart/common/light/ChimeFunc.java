/*
 * Builds a check list of the chime modes the camera reports, and switches the chime mode when one
 * of those items is chosen. buildItems keeps only the device mode values that match one of the
 * three known ChimeMode entries, and marks items as checked from the current mode. Each item id is
 * getId() plus the enum name, and onOperate turns that id back into the enum.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class ChimeFunc extends AbstractCameraFunc {

    public ChimeFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSupportChime();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // names and modes are parallel by index, and the inner loop is bounded by names.length, so
        // both arrays must stay the same length.
        int[] names = new int[]{R.string.ipc_chime_type_without,
                R.string.ipc_chime_type_mechanical,
                R.string.ipc_chime_type_digital};
        ChimeMode[] modes = new ChimeMode[]{ChimeMode.WITHOUT, ChimeMode.MECHIANEL, ChimeMode.DIGITAL};
        List<String> modeList = deviceManager.getChimeModes();
        String value = (String) deviceManager.getChimeMode();
        if (modeList != null) {
            int modeListSize = modeList.size();
            // Items come out in the order of the device's list, not the order of the arrays.
            for (int i = 0; i < modeListSize; i++) {
                for (int j = names.length - 1; j >= 0; j--) {
                    if (modeList.get(i).equals(modes[j].getDpValue())) {
                        // The current mode is matched by whether the dp value ends with it, not by
                        // equality.
                        if (modes[j].getDpValue().endsWith(value)) {
                            // For example, DIGITAL yields the item id "FuncChangeChimeDIGITAL".
                            itemList.add(ItemBuilder.buildCheckItem(getId() + modes[j].name(), context.getString(names[j]),
                                    NormaItem.LOCATE.MIDDLE, true));
                        } else {
                            itemList.add(ItemBuilder.buildCheckItem(getId() + modes[j].name(), context.getString(names[j]),
                                    NormaItem.LOCATE.MIDDLE, false));
                        }
                    }
                }
            }
        }
        return itemList;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler mHandler) {
        // Strips the getId() prefix, so "FuncChangeChimeDIGITAL" gives "DIGITAL"; valueOf throws
        // IllegalArgumentException when the rest is not a ChimeMode name.
        String strMode = itemId.substring(getId().length(), itemId.length());
        deviceManager.setChimeMode(ChimeMode.valueOf(strMode));
    }

    @Override
    public String getId() {
        return "FuncChangeChime";
    }
}
