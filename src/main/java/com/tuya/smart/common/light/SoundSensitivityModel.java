/*
 * Builds the sound sensitivity settings list for one camera and routes item actions and device
 * events. The constructor registers the function objects once. getDisplayItems rebuilds the shared
 * list from the functions that report support, and onItemOperate forwards a user action, with the
 * model's handler, to the matching function.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSoundSensitivityModel;

import java.util.ArrayList;
import java.util.List;

public class SoundSensitivityModel extends BaseCameraModel implements ICameraSoundSensitivityModel {

    /**
     * This list is reused across rebuilds: a caller holding the returned list sees it cleared and
     * refilled on each getDisplayItems call.
     */
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public List<ICameraFunc> cameraFuncs = new ArrayList<>();

    public SoundSensitivityModel(Context ctx, String devId, SafeHandler mHandler) {
        super(ctx, devId, mHandler);
        initFuncs();
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        buildItems();
        return displayItems;
    }


    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // The base class handles every event first. Only SOUND_SENSITIVITY then posts message 1203
        // to the handler; other actions are ignored here.
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case SOUND_SENSITIVITY:
                // sound sensitivity changed
                mHandler.sendEmptyMessage(1203);
                break;
            default:
                break;
        }

    }

    public final void buildItems() {
        displayItems.clear();
        for (ICameraFunc cameraFunc : cameraFuncs) {
            if (cameraFunc.isSupported()) {
                displayItems.addAll(cameraFunc.buildItems(mContext));
            }
        }
    }

    public final void initFuncs() {
        cameraFuncs.add(new SoundSensitivityFunc(deviceManager));
    }

    @Override
    public void onItemOperate(String key, ICameraFunc.OPERATE_TYPE operateType, boolean isOn) {
        for (ICameraFunc cameraFunc : cameraFuncs) {
            // Picks the first function whose id equals the key or is a prefix of it, then stops,
            // so at most one function acts. A null key throws at startsWith once any function is
            // checked.
            if (cameraFunc.getId().equals(key) || key.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(key, operateType, isOn, mHandler);
                break;
            }
        }
    }

}
