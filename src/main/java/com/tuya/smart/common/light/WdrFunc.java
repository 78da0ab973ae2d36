/*
 * Offers the camera's wide dynamic range switch as one row of the settings panel. isSupported
 * decides from the device manager whether the row applies, and buildItems draws it from the
 * manager's current WDR state. onOperate sends a toggled switch back through the same manager. The
 * row id is the name of the WDR action.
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

/** Basic-function switch of the camera's wide dynamic range (WDR), its state from the camera. */
public class WdrFunc extends BaseCameraFunc {

    public WdrFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public boolean isSupported() {
        // A null manager counts as unsupported; buildItems and onOperate use the manager without a
        // null check.
        return null != deviceManager && deviceManager.isWdrSupported();
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.WDR.name();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_wdr;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The single row sits in the middle position, and its switch starts at the camera's
        // current WDR state.
        items.add(PanelItemFactory
                .createNormalItem(getId(), context.getString(getTitleResId()), NormaItem.LOCATE.MIDDLE, deviceManager.isWdrOn()));
        return items;
    }

    @Override
    public void onOperate(String itemId, ICameraFunc.OPERATE_TYPE operateType, boolean switchStatus, Handler handler) {
        // Other operation types are ignored, so only a switch toggle changes WDR.
        if (operateType == ICameraFunc.OPERATE_TYPE.SWITCH) {
            deviceManager.enableWdr(switchStatus);
        }
    }
}
