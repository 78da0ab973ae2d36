/*
 * Camera settings entry for the SD card loop-recording switch. isSupported reports whether it
 * applies to the device. buildItems creates one switch item showing the device's current loop
 * state. onOperate sends the user's toggle back through the device manager. Each step reads the
 * device manager given to the constructor.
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

public class SdCardRecordLoopFunc extends AbstractCameraFunc {


    public SdCardRecordLoopFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        boolean checked = false;
        if (deviceManager == null) return false;
        // When dqqdbpp is true, qqdbbpp must also be true. For example, dqqdbpp true with qqdbbpp
        // false gives false even if loop recording is supported. Otherwise the loop-support flag
        // alone decides.
        if (deviceManager.dqqdbpp()) {
            checked = deviceManager.qqdbbpp()
                    && deviceManager.isSupportSdCardRecordLoop();
        } else {
            checked = deviceManager.isSupportSdCardRecordLoop();
        }

        return checked;
    }

    public String getLoopTitle(Context context) {
        return context.getString(R.string.ipc_settings_sd_record_loop);
    }


    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<> ();
        // The item's id is getId's constant, and its checked state is read from the device manager
        // each time the list is built.
        items.add(ItemBuilder.buildSwitchItem(getId(),
                getLoopTitle(context), NormaItem.LOCATE.SINGLE, deviceManager.isSdCardRecordLoopOn()));
        return items;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean opt, Handler handler) {
        // key and type are ignored, and opt is sent as the new on/off state.
        deviceManager.setSdCardRecordLoop(opt);
    }

    @Override
    public String getId() {
        return "FuncSDCardRecordLoopSwitch";
    }
}
