// Detection settings row (CameraDetectSettingsModel, last): the space that closes the detection list.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;

import java.util.ArrayList;
import java.util.List;

public class CameraAdvancedItem extends AbstractCameraFunc {

    public CameraAdvancedItem(ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager);
    }

    @Override
    public String getId() {
        // A fixed id for the row that ends the detection list.
        return "FuncDetectEnd";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Builds one new spacer on each call and reads no device state.
        items.add(new SpaceItem());
        return items;
    }

    /**
     * The spacer has no action, so any operation on it is ignored.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
    }
}
