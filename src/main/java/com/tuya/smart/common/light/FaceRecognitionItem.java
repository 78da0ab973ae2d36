/*
 * Camera function entry for face recognition. It is supported only when a device manager exists
 * and reports the feature. Its items are the base class's list with a spacer added in front.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class FaceRecognitionItem extends AbstractCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public FaceRecognitionItem(ITuyaMqttCameraDeviceManager manager,int id) {
        super(id);
        this.deviceManager = manager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isFaceRecognitionSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_ai_fr;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context){
        List<IDisplayableItem> displayItems = super.buildItems(context);
        // Index 0 puts the spacer above the items the base class built.
        displayItems.add(0, new SpaceDisplayItem());
        return displayItems;
    }

}
