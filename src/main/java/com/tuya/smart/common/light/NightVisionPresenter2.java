/*
 * Serves a camera's night-vision settings: it holds a list of camera functions, here only a
 * NightVisionItemProvider, builds the displayed items from those that report support, and sends
 * each user operation to the function whose id matches. Mode changes go to deviceManager when it
 * exists. A NIGHT_VISION_MODE event from the device is reported through resultSuccess with code
 * 1089 after the base class has handled it.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.NightVisionMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraNightVisionModeModel;

import java.util.ArrayList;
import java.util.List;

public class NightVisionPresenter2 extends BaseCameraModel implements
        ICameraNightVisionModeModel {

    public List<ICameraFunc> funcs = new ArrayList<>();
    public List<IDisplayableItem> displayItems=new ArrayList<>();
    public NightVisionPresenter2(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initFuncs();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case NIGHT_VISION_MODE:
                resultSuccess(1089, cameraNotifyModel.getValue());
                break;
        }

    }

    @Override
    public void setNightVisionMode(NightVisionMode mode) {
        if (deviceManager != null) {
            deviceManager.setNightVisionMode(mode);
        }
    }

    /**
     * Cleared on each call so repeated getDisplayItems calls do not pile up rows; a SpaceItem
     * always comes first.
     */
    public final void rebuildItems() {
        displayItems.clear();
        displayItems.add(new SpaceItem());
        for (ICameraFunc func : funcs) {
            if (func.isSupported()) {
                displayItems.addAll(func.buildItems(mContext));
            }
        }
    }

    public final void initFuncs() {
        NightVisionItemProvider alarmOnOffFunc = new NightVisionItemProvider(deviceManager);
        funcs.add(alarmOnOffFunc);
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        rebuildItems();
        return displayItems;
    }

    @Override
    public void operateFunc(String funcId, ICameraFunc.OPERATE_TYPE type, boolean isChecked) {
        for (ICameraFunc func : funcs) {
            // A function accepts an id equal to its own or starting with it, e.g. "nv_auto" for a
            // function with id "nv"; only the first match is called.
            boolean result = func.getId().equals(funcId) || funcId.startsWith(func.getId());
            if (result) {
                func.onOperate(funcId, type, isChecked, mHandler);
                break;
            }
        }
    }
}
