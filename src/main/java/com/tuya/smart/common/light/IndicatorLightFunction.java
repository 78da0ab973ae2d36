/*
 * Exposes a camera's status indicator light as one switch on a camera settings panel. Support,
 * current state and changes all go through the device manager passed to the constructor.
 * buildItems reads whether the light is on to set the row's initial state, and onOperate writes
 * the new switch value back to the device.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLightFunction extends BaseCameraFunc {

    public IndicatorLightFunction(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }


    @Override
    public boolean isSupported() {
        return deviceManager.isSupportStatusLight();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_status_indicator;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The row's id is getId() and its checked state is read from the device when the list is
        // built, so it shows the light's state only as of this call.
        items.add(PanelItemFactory.createNormalItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE, deviceManager.isStatusLightOpen()));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
        // The id, operate type and handler are ignored; only the boolean value decides whether the
        // light is turned on or off.
        deviceManager.enableStatusLight(value);
    }
}
