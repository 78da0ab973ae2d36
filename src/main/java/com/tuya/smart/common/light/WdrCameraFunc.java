/*
 * Adds a WDR setting to the camera settings list. Support and the current on/off state come from
 * the device manager, buildItems shows them as a single switch, and onOperate sends the user's
 * toggle back through enableWdr.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class WdrCameraFunc extends AbstractCameraFunc {

    public WdrCameraFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isWdrSupported();
    }

    @Override
    public String getId() {
        // The item id is the name of the WDR action constant, and buildItems reuses it as the
        // switch id.
        return CameraNotifyModel.ACTION.WDR.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_wdr;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The switch's checked state is read from isWdrOn at the moment the list is built.
        items.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE,
                deviceManager.isWdrOn()));
        return items;
    }

    @Override
    public void onOperate(String callName, ICameraFunc.OPERATE_TYPE callType, boolean enable, Handler handler) {
        // callName, callType and handler are ignored, so only the enable value is used.
        deviceManager.enableWdr(enable);
    }
}
