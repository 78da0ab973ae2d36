/*
 * Camera settings section that lists siren sounds as check items under a title row. Each sound id
 * from the device manager becomes one row, checked when it equals the manager's current selection.
 * Selecting a row sends message 10008 carrying the sound id recovered from the row's flag.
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

public class SirenSoundFunc extends AbstractCameraFunc {

    public SirenSoundFunc(ITuyaMqttCameraDeviceManager iDeviceManager) {
        super(iDeviceManager);
    }

    @Override
    public boolean isSupported() {
        // Support is decided solely by the device manager.
        return deviceManager.dqdbbqp();
    }

    @Override
    public String getId() {
        return "FuncSirenSounds";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_siren_sound;
    }

    public String getTitle(Context context) {
        return context.getString(getTitleResId());
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemBuilder.buildTitleItem("", getTitle(context)));

        List<String> soundIds = deviceManager.qdqbdbd();
        for (int i = 0; i < soundIds.size(); i++) {
            String soundId = soundIds.get(i);
            String soundIndex = "";
            // The index is the text after the last underscore; e.g. "siren_3" gives "3", and an id
            // without an underscore leaves it empty.
            if (soundId.contains("_")) {
                soundIndex = soundId.substring(soundId.lastIndexOf("_") + 1);
            }
            // Row ids are the func id with the sound id appended, which onOperate relies on to
            // strip the prefix.
            items.add(ItemBuilder.buildCheckItem(getId() + soundId,
                    getSirenItemName(context, soundIndex), NormaItem.LOCATE.MIDDLE, soundId.equals(deviceManager.bqbppdq())));
        }

        return items;
    }

    public static String getSirenItemName(Context context, String index) {
        // The default name formats the index into a generic string; a string resource named
        // ipc_ringtone_ plus the index, found through getIdentifier, replaces it when it exists.
        String name = String.format(context.getString(R.string.ipc_settings_siren_sound_item), index);

        int resId = context.getResources().getIdentifier(String.format("ipc_ringtone_%s", index), "string", context.getPackageName());
        if (resId != 0) {
            name = context.getString(resId);
        }
        return name;
    }

    @Override
    public void onOperate(String flag, ICameraFunc.OPERATE_TYPE type, boolean booleanValue, Handler handler) {
        Message msg = new Message();
        msg.what = 10008;
        // Cutting off the func id's length recovers the sound id; e.g. "FuncSirenSounds" followed
        // by "siren_3" yields "siren_3". The flag must start with that id.
        msg.obj = flag.substring(getId().length());
        handler.sendMessage(msg);
    }
}
