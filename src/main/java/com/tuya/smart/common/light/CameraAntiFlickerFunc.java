/*
 * Builds the anti-flicker rows from the device manager's current mode and turns a tapped row's id
 * back into a mode index. Each row id is getId() followed by the row's position in MODES.
 * buildItems and onOperate therefore both depend on MODES, TITLES and the locates array keeping
 * the same order and length.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The anti-flicker choice of a camera: one check row per mode (off, 50 Hz, 60 Hz), the current mode checked. A
 * tapped row sends message 1000 with the mode's index (0 off, 1 50 Hz, 2 60 Hz) to the handler.
 */
public class CameraAntiFlickerFunc extends AbstractCameraFunc {

    /**
     * MODES and TITLES are paired by index, and that index is what a tap sends.
     */
    private static final AntiFlickerMode[] MODES = {AntiFlickerMode.CLOSE, AntiFlickerMode.HZ50, AntiFlickerMode.HZ60};
    private static final int[] TITLES = {R.string.ipc_settings_status_off, R.string.ipc_settings_anti_flicker_50hz,
            R.string.ipc_settings_anti_flicker_60hz};

    public CameraAntiFlickerFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ANTI_FLICKER.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_anti_flicker;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSupportAntiFlicker();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The reported mode is compared as a string with each mode's dp value. If no dp value
        // matches, no row is checked.
        String current = String.valueOf(deviceManager.getAntiFlickerMode());
        // locates has one entry per mode, so a mode added to MODES also needs a position here.
        NormaItem.LOCATE[] locates = {NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
        for (int i = 0; i < MODES.length; i++) {
            // For example, with the id "ANTI_FLICKER" the 50 Hz row gets the id "ANTI_FLICKER1".
            items.add(ItemBuilder.buildCheckItem(getId() + i, context.getString(TITLES[i]), locates[i],
                    MODES[i].getDpValue().equals(current)));
        }
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        // Ids of other funcs' rows are ignored, and without a handler there is nowhere to send.
        if (handler == null || id == null || !id.startsWith(getId())) {
            return;
        }
        try {
            // For example, "ANTI_FLICKER2" leaves "2", which is index 2 (60 Hz). An id with this
            // prefix but a non-numeric rest throws, and the catch below sends nothing.
            int index = Integer.parseInt(id.substring(getId().length()));
            Message msg = Message.obtain();
            msg.what = 1000;
            msg.obj = index;
            handler.sendMessage(msg);
        } catch (NumberFormatException e) {
            // not one of this func's rows
        }
    }
}
