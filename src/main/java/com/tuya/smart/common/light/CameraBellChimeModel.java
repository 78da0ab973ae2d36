// Bell chime settings model of a doorbell camera: the chime type rows, the chime run time row and the ring sound row
// (1222, which opens the ring sound screen); chime, ring-mode (match/remove) and volume changes go to the camera
// through its device manager, whose answer posts 10001.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingChime;

import java.util.List;

public class CameraBellChimeModel extends FuncListCameraModel implements ICameraSettingChime {

    private static final String CHIME_PREFIX = "FuncChangeChime";
    private Object selectedChime;
    private Integer volume;

    public CameraBellChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler, 10001);
        funcs.add(new ChimeFunc(deviceManager));
        funcs.add(new ChimeTimeFunc(deviceManager, true));
        funcs.add(new DoorBellRingSoundFunc(deviceManager, 1222, true));
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        return buildRows();
    }

    @Override
    public void dispatchOperate(String itemId, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        operateRow(itemId, type, checked);
    }

    @Override
    public Object getSelectedChime() {
        if (selectedChime == null) {
            Object mode = deviceManager.getChimeMode();
            for (ChimeMode m : ChimeMode.values()) {
                if (m.getDpValue().equals(mode)) {
                    selectedChime = m;
                }
            }
        }
        return selectedChime;
    }

    @Override
    public void selectChime(Object chime) {
        selectedChime = chime;
        if (chime instanceof ChimeMode) {
            deviceManager.setChimeMode((ChimeMode) chime);
        }
    }

    @Override
    public void setChimeMode(String itemId, int checkStatus) {
        if (itemId != null && itemId.startsWith(CHIME_PREFIX)) {
            selectChime(ChimeMode.valueOf(itemId.substring(CHIME_PREFIX.length())));
        }
    }

    @Override
    public void setRingMode(DoorBellRingMode mode) {
        deviceManager.setDoorBellRingMode(mode);
    }

    /** The volume chosen on this screen, else the camera's doorbell ring volume (0 when it reports none). */
    @Override
    public int getVolume() {
        if (volume != null) {
            return volume;
        }
        Object v = deviceManager.getDoorBellRingVolume();
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
        deviceManager.setDoorBellRingVolume(volume);
    }
}
