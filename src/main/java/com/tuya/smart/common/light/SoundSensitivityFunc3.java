/*
 * Provides the sound sensitivity choice for an older camera settings panel. buildItems adds a
 * title row and one positioned row per mode, and marks as selected the mode whose dp value ends
 * with the device's current value. onOperate reads the mode name back out of the clicked row id
 * and sends it to the device manager. The setting is always shown.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class SoundSensitivityFunc3 extends BaseCameraFunc {

    public SoundSensitivityFunc3(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> displayableItems = new ArrayList<>();
        displayableItems.add(PanelItemFactory.createTextItem("", getTitle(context)));

        // The sounds and modes arrays are parallel: index i in sounds labels index i in modes, so
        // both must have the same length and order.
        String[] sounds = new String[]{context.getString(R.string.ipc_sound_sensitivity_high),
                context.getString(R.string.ipc_sound_sensitivity_low)};
        SoundSensitivityMode[] modes = new SoundSensitivityMode[]{SoundSensitivityMode.HIGH,
                SoundSensitivityMode.LOW};
        NormaItem.LOCATE[] locate = new NormaItem.LOCATE[]{NormaItem.LOCATE.START,
                NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};

        // The current value is expected to be a String, because of the cast. It is compared
        // against the end of each mode's dp value.
        String selected = (String) getCurrentValue();
        for (int i = 0; i < sounds.length; i++) {
            // Each row id is getId() plus the enum name, for example FuncSoundSensitivityModeHIGH.
            // onOperate relies on this format to recover the mode.
            NormaItem normaItem = PanelItemFactory.createLocateItem(getId() + modes[i].name(),
                    sounds[i],
                    locate[i == sounds.length - 1 ? locate.length - 1 : i], modes[i].getDpValue().endsWith(selected));
            displayableItems.add(normaItem);
        }


        return displayableItems;
    }

    public Object getCurrentValue() {
        return deviceManager.getSoundSensitivity();
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivityMode";
    }

    public String getTitle(Context context) {
        return context.getString(R.string.ipc_sound_sensitivity_select);
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        // This strips the getId() prefix, so FuncSoundSensitivityModeLOW becomes LOW. valueOf
        // throws IllegalArgumentException for any suffix that is not a SoundSensitivityMode
        // constant name.
        String mode = id.substring(getId().length(), id.length());
        deviceManager.setSoundSensitivity(SoundSensitivityMode.valueOf(mode));
    }

    @Override
    public boolean isSupported() {
        // The row is shown on every device, with no capability check on the device manager.
        return true;
    }
}
