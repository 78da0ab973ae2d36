/*
 * Settings model that lists PIR options: it holds one sensitivity function built on the device
 * manager, turns supported functions into display items and routes user operations to the matching
 * function. PIR notify events are reported as success 1001 with the event data after the base
 * model has handled the event.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraPIRModel;

import java.util.ArrayList;
import java.util.List;

public class PirModelImpl extends BaseCameraModel implements ICameraPIRModel {
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public PirModelImpl(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initCameraFuncs();
    }

    @Override
    public void setPirMode(PIRMode mode) {
        if (null != deviceManager) {
            deviceManager.setPirMode(mode);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel eventModel2) {
        super.onEventMainThread(eventModel2);
        switch (eventModel2.getAction()) {
            case PIR:
                resultSuccess(1001, eventModel2.getData());
                break;
        }
    }

    public final void buildDisplayItems() {
        // Rebuilt from scratch on each getDisplayItems call: a leading spacer, then the items of
        // each supported function in list order.
        displayItems.clear();
        displayItems.add(new SpaceItem());
        for (ICameraFunc func : cameraFuncs) {
            if (!func.isSupported()) {
                continue;
            }
            displayItems.addAll(func.buildItems(mContext));
        }
    }

    public final void initCameraFuncs() {
        //人形感应
        cameraFuncs.add(new PirSensitivityFunc(deviceManager));
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        buildDisplayItems();
        return displayItems;
    }

    @Override
    public void operate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean value) {
        for (ICameraFunc func : cameraFuncs) {
            // A function matches when the id starts with its id, equality included, so a function
            // with id "x" also receives "x_1"; only the first match is called, with the handler
            // for its reply.
            if (!func.getId().equals(id) && !id.startsWith(func.getId())) {
                continue;
            }
            func.onOperate(id, operate_type, value, mHandler);
            break;
        }
    }

}
