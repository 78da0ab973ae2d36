/*
 * Builds the sound-sensitivity choice list for a camera settings screen and applies the user's
 * pick. buildItems emits a title item and then one check item per mode; each item id is getId()
 * followed by the mode's enum name. onOperate strips that prefix from the key and sets the
 * resulting mode on the device manager. Which item is checked follows the sensitivity value the
 * device manager currently reports.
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

public class SoundSensitivityFunc2 extends AbstractCameraFunc {
    public SoundSensitivityFunc2(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        // A raw list, so title items and check items can share it before being returned as
        // IDisplayableItem.
        List datas = new ArrayList<>();
        datas.add(ItemBuilder.buildTitleItem("", getSelectTitle(context)));

        String[] options = new String[]{context.getString(R.string.ipc_sound_sensitivity_high), context.getString(R.string.ipc_sound_sensitivity_low)};
        SoundSensitivityMode[] modes = new SoundSensitivityMode[]{SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW};
        // There are three positions for two options. Index 0 gets START and the last option is
        // forced to END, so with two options item 0 is START and item 1 is locates[2], END; MIDDLE
        // is used only when there are three or more options.
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[]{NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
        String defaultMode = (String) getDefaultValue();
        for (int i = 0; i < options.length; i++) {
            // An item is checked when its mode's dp value ends with the current value; its id is,
            // for example, "FuncSoundSensitivityModeHIGH".
            datas.add(ItemBuilder.buildCheckItem(getId() + modes[i].name(), options[i], locates[i == options.length - 1 ? locates.length - 1 : i], modes[i].getDpValue().endsWith(defaultMode)));
        }
        return datas;
    }

    public Object getDefaultValue() {
        return deviceManager.getSoundSensitivity();
    }

    public String getSelectTitle(Context context) {
        return context.getString(R.string.ipc_sound_sensitivity_select);
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean turnOn, Handler handler) {
        // the item id is the func id followed by the mode name
        String value = key.substring(getId().length(), key.length());
        deviceManager.setSoundSensitivity(SoundSensitivityMode.valueOf(value));
    }

    public boolean isToggleable() {
        return true;
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivityMode";
    }
}
