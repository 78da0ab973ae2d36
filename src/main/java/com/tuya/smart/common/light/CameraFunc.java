// Old SD-card screen row (StorageCardModel): the switch of the camera's recording to its SD card (record_switch),
// shown when the camera has it; switching it sets the camera, whose report redraws the list.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public class CameraFunc extends BaseCameraFunc {

    public CameraFunc(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        return "FuncSDCardRecordSwitch";
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSupportRecordSwitch();
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(PanelItemFactory.createNormalItem(getId(), context.getString(R.string.ipc_sdcard_record_switch),
                NormaItem.LOCATE.SINGLE, deviceManager.isRecordSwitchOn()));
        items.add(new SpaceDisplayItem());
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        deviceManager.setRecordSwitch(checked);
    }
}
