/*
 * Provides the pet detection entry for camera settings: one switch whose state comes from the
 * device manager and whose toggles write the pet filter flag back to it.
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

public class PetDetectionFunc extends AbstractCameraFunc {


    public PetDetectionFunc(ITuyaMqttCameraDeviceManager manager) {
        super(manager);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        // The switch shows isPetDetectionEnabled, while onOperate writes setPetFilterOn.
        boolean petDetectionOn = this.deviceManager.isPetDetectionEnabled();
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemBuilder.buildSwitchItem(this.getId(), context.getString(this.getTitleResId()), NormaItem.LOCATE.MIDDLE, petDetectionOn));
        return items;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_pet_detection;
    }

    @Override
    public boolean isSupported() {
        // With AI support the entry also needs pet mode available; without it only the pet filter
        // flag decides.
        if (this.deviceManager.isAiSupported()) {
            return this.deviceManager.isPetModeAvailable() && this.deviceManager.isPetFilterOn();
        }
        return this.deviceManager.isPetFilterOn();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean enabled, Handler handler) {
        // id, type and handler are ignored.
        this.deviceManager.setPetFilterOn(enabled);
    }

    @Override
    public String getId() {
        return "FuncPetFliter";
    }
}
