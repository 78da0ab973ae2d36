/*
 * Provides the sound-detection setting of the camera panel. It is offered only when a device
 * manager exists and reports support. It shows one switch item set to the device's current on/off
 * state. Toggling that switch turns detection on or off on the device.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音侦测
 */
public class SoundCheckFunc extends AbstractCameraFunc {
    public SoundCheckFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSoundDetectSupported();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        boolean soundCheckOn = deviceManager.isSoundDetectOpen();

        List<IDisplayableItem> controlItem = new ArrayList<>();
        // The switch carries getId() as its id, tying its events back to this function.
        controlItem.add(ItemBuilder.buildSwitchItem(getId(), context.getString(R.string.ipc_sound_detected_switch_settings),
                NormaItem.LOCATE.MIDDLE, soundCheckOn));
        return controlItem;
    }

    @Override
    public String getId() {
        return "FuncBaseSoundCheck";
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOPen, Handler handler) {
        // Ignores id, operateType and handler, and passes only the new switch state to the device.
        deviceManager.enableSoundDetect(isOPen);
    }
}
