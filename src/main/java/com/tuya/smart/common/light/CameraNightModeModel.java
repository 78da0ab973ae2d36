/*
 * Model behind the camera night-mode panel. The constructor registers one NightVisionFunc2 built
 * from the base class's deviceManager. getDisplayItems rebuilds the item list from the supported
 * funcs, and handleOperate routes a UI operation to the first func whose id matches. Night-mode
 * changes go straight to deviceManager. IR_NIGHT_VISION_MODE notifications are answered through
 * resultSuccess with code 1001 and the notified value.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraNightModeModel;

import java.util.ArrayList;
import java.util.List;

public class CameraNightModeModel extends BaseCameraModel implements ICameraNightModeModel {

    public CameraNightModeModel(Context context, SafeHandler mHandler, String devId) {
        super(context, devId, mHandler);
        // Instance field initializers run after super() returns and before this line, so
        // cameraFuncs already exists when initFuncs adds to it.
        initFuncs();
    }

    @Override
    public void setNightMode(NightStatusMode mode) {
        if (null != deviceManager) {
            deviceManager.setNightStatusMode(mode);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel msg) {
        super.onEventMainThread(msg);
        switch (msg.getAction()) {
            case IR_NIGHT_VISION_MODE:
                resultSuccess(1001, msg.getValue());
                break;
        }
    }

    public List<ICameraFunc> cameraFuncs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public final void refreshDisplayItems() {
        // The list is cleared and rebuilt on every call. It holds a leading SpaceItem, then the
        // items of each supported func in registration order.
        displayItems.clear();
        displayItems.add(new SpaceItem());
        for (ICameraFunc func : cameraFuncs) {
            if (func.isSupported()) {
                displayItems.addAll(func.buildItems(mContext));
            }
        }
    }

    public final void initFuncs() {
        cameraFuncs.add(new NightVisionFunc2(deviceManager));
    }


    @Override
    public List<IDisplayableItem> getDisplayItems() {
        refreshDisplayItems();
        return displayItems;
    }

    @Override
    public void handleOperate(String id, ICameraFunc.OPERATE_TYPE operate, boolean needNotify) {
        for (ICameraFunc func : cameraFuncs) {
            // A func matches on its exact id or when the id starts with the func's id. Only the
            // first match handles the operation because of the break. The id must be non-null.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, operate, needNotify, mHandler);
                break;
            }
        }
    }
}
