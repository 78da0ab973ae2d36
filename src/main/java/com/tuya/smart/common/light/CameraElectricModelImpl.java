/*
 * Builds the battery-related panel items for a camera and exposes battery readings by delegating
 * to the inherited mqttManager. The constructor adds three function objects, and each
 * getDisplayItems call rebuilds the item list from the functions whose isSupported returns true,
 * after a leading spacer item. The value stored by setElectricLevel is what notifyElectricLevel
 * sends, but getElectricLevel reads mqttManager instead, so the two can differ. Low-power tip
 * events are passed to the handler after the superclass has handled the event.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ICameraElectricModel;

import java.util.ArrayList;
import java.util.List;

public class CameraElectricModelImpl extends CameraPanelModel implements ICameraElectricModel {
    public List<ICameraFunc> funcs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();
    public int electricLevel = 0;

    public CameraElectricModelImpl(Context context, SafeHandler handler, String deviceId) {
        super(context, deviceId, handler);
        // The functions are built with the inherited mqttManager, and their order here sets the
        // order of their items in the panel.
        initFunctions();
    }


    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // The same list object is cleared and refilled on every call, so a list a caller got
        // earlier changes after the next call.
        refreshDisplayItems();
        return displayItems;
    }

    @Override
    public void notifyElectricLevel() {
        mqttManager.sendElectricLevel(electricLevel);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel msg) {
        super.onEventMainThread(msg);
        // Only the low-power tip action gets extra handling here; every other action is handled by
        // the superclass alone.
        if (msg.getAction() == CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP) {
            handleLowPowerTip(msg);
        }
    }

    @Override
    public void setElectricLevel(int electricLevel) {
        this.electricLevel = electricLevel;
    }

    public final void refreshDisplayItems() {
        displayItems.clear();
        displayItems.add(new SpaceDisplayItem());
        // Items follow the funcs order; an unsupported function contributes nothing, so with none
        // supported the list holds only the spacer.
        for (ICameraFunc func : funcs) {
            if (!func.isSupported()) continue;
            displayItems.addAll(func.buildItems(mContext));
        }
    }

    @Override
    public int getElectricLevel() {
        // Reads the level from mqttManager, not from the electricLevel field that setElectricLevel
        // writes.
        return mqttManager.getElectricLevel();
    }

    @Override
    public int getElectricPercentage() {
        return (int) mqttManager.getElectricPercentage();
    }

    @Override
    public int getElectricStatus() {
        return mqttManager.getElectricStatus();
    }

    public final void initFunctions() {
        funcs.add(new ElectricPercentageFunc(mqttManager));
        funcs.add(new PowerSaveFunc(mqttManager));
        funcs.add(new ElectricLowPowerFunc(mqttManager));
    }


    public final void handleLowPowerTip(CameraNotifyModel msg) {
        // message 1 asks the handler to show the low-power tip
        mHandler.sendEmptyMessage(1);
    }
}
