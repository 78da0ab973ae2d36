/*
 * Shows a tips title, then a check row for each of the two sound sensitivity modes with the
 * device's current mode checked, and sets the chosen mode on the device when a row is clicked.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class SoundSensitivityFunc extends AbstractCameraFunc {
    private static final String FUNC_ID = "FuncChangeSoundSensitivity";

    public SoundSensitivityFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSoundSensitivitySupported();
    }

    @Override
    public String getId() {
        return FUNC_ID;
    }

    public String getTipsText(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_settings_tips);

    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemBuilder.buildTitleItem("", getTipsText(context)));
        int[] nameIds = new int[]{R.string.ipc_settings_status_high, R.string.ipc_settings_status_low};
        SoundSensitivityMode[] modes = new SoundSensitivityMode[]{SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW};
        // The current sensitivity is cast to String, so the manager must report it as one.
        String curMode = (String) deviceManager.getSoundSensitivity();
        // Walks the arrays backwards, so the LOW row (i = 1) comes before the HIGH row (i = 0); a
        // row is checked when its mode's dp value ends with the current value.
        for (int i = nameIds.length - 1; i >= 0; i--) {
            if (modes[i].getDpValue().endsWith(curMode)) {
                // The id joins the function id and the enum name, giving
                // FuncChangeSoundSensitivityHIGH for the high row.
                items.add(ItemBuilder.buildCheckItem(getId() + modes[i].name(), context.getString(nameIds[i]), NormaItem.LOCATE.MIDDLE, true));
            } else {
                items.add(ItemBuilder.buildCheckItem(getId() + modes[i].name(), context.getString(nameIds[i]), NormaItem.LOCATE.MIDDLE, false));
            }
        }
        return items;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean checkStatus, Handler handler) {
        // the item id is the func id followed by the mode's enum name
        String modeStr = funcId.substring(getId().length());
        // valueOf needs an exact enum name: for FuncChangeSoundSensitivityLOW the suffix LOW
        // selects SoundSensitivityMode.LOW.
        deviceManager.setSoundSensitivity(SoundSensitivityMode.valueOf(modeStr));
    }
}
