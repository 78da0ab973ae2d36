/*
 * Camera settings entry for an SD card recording switch, backed by the device manager. Support and
 * the switch's starting state are read from the manager, and toggling the switch writes the new
 * status back through it.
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

public class SdCardRecordSwitchFunc extends AbstractCameraFunc {
    public SdCardRecordSwitchFunc(ITuyaMqttCameraDeviceManager cameraDeviceManager) {
        super(cameraDeviceManager);
    }

    @Override
    public boolean isSupported() {
        // A null manager means unsupported; buildItems and onOperate use the manager without a
        // null check, so they depend on isSupported having returned true.
        return this.deviceManager != null && this.deviceManager.dqqdbpp();
    }

    public String getRecordSwitchTitle(Context context) {
        return context.getString(R.string.ipc_sdcard_record_switch);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> models = new ArrayList<>();
        models.add(ItemBuilder.buildTitleItem("", context.getString(R.string.ipc_sdcard_settings_txt)));
        models.add(ItemBuilder.buildSwitchItem(
                getId()
                , getRecordSwitchTitle(context)
                , NormaItem.LOCATE.SINGLE, deviceManager.qqdbbpp()));
        return models;
    }

    @Override
    public void onOperate(String modelId, ICameraFunc.OPERATE_TYPE operate, boolean status, Handler mHandler) {
        // Only the new status is used; the model id, operate type and handler are ignored.
        deviceManager.dpdbqdp(status);
    }

    @Override
    public String getId() {
        return "FuncSDCardRecordSwitch";
    }
}
