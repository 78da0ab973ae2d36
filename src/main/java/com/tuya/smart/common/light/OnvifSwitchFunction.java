/*
 * Supplies one camera-settings entry, an ONVIF on/off switch, and applies the user's toggle to the
 * camera device manager.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class OnvifSwitchFunction extends AbstractCameraFunc {

    public OnvifSwitchFunction(ITuyaMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        // The switch follows a spacer item, and its state is read from the device manager when the
        // items are built, so it reflects the setting at that moment only.
        list.add(ItemBuilder.buildSwitchItem(getId(), getSwitchTitle(context), NormaItem.LOCATE.SINGLE, deviceManager.isOnvifEnabled()));
        return list;
    }

    public String getSwitchTitle(Context context) {
        return context.getString(R.string.ipc_settings_onvif_switch);
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
        // Only switch operations act; funcId and handler are not used, and checked is written
        // straight to the device manager.
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            deviceManager.setOnvifEnabled(checked);
        }
    }

    @Override
    public boolean isSupported() {
        // Reports support unconditionally, with no check of the device.
        return true;
    }

    @Override
    public String getId() {
        return "FuncOnvifSwitch";
    }
}
