/*
 * Camera settings model for the anti-flicker option: it holds a list of camera function objects,
 * here only one built from the inherited deviceManager, and turns them into list items for the
 * settings screen. Taps go to the matching function by id. Mode changes go straight to
 * deviceManager. Event-bus notifications stamped with this instance's identity hash are reported
 * as success code 1001, carrying the notified value.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.mode.AntiFlickerMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraAntiFlickerModel;

import java.util.ArrayList;
import java.util.List;

public class CameraAntiFlickerModel extends BaseCameraModel implements ICameraAntiFlickerModel {

    /**
     * Filled once in the constructor; its order sets both which function wins in onOperate and the
     * item order in refreshDisplayItems.
     */
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public CameraAntiFlickerModel(Context context, SafeHandler safeHandler, String devId) {
        super(context, devId, safeHandler);
        initFuncs();
    }

    public final void initFuncs() {
        cameraFuncs.add(new CameraAntiFlickerFunc(deviceManager));
    }

    @Override
    public List<IDisplayableItem> getDisplayableItems() {
        // Rebuilt on every call, so the same list object comes back each time with fresh contents.
        refreshDisplayItems();
        return displayItems;
    }

    @Override
    public void setAntiFlickerMode(AntiFlickerMode mode) {
        if (deviceManager != null) {
            deviceManager.setAntiFlickerMode(mode);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        super.onEventMainThread(notifyModel);
        // Super handling runs for every notification, but only notifications stamped with
        // System.identityHashCode of this object go on to the switch.
        if (notifyModel.getIdentityCode() != System.identityHashCode(this)) {
            return;
        }
        switch (notifyModel.getAction()) {
            case ANTI_FLICKER:
                resultSuccess(1001, notifyModel.getValue());
                break;
            default:
                break;
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isFullScreen) {
        for (ICameraFunc cameraFunc : cameraFuncs){
            // The first function whose id equals the given id, or is a prefix of it, handles the
            // tap; later matches are never reached.
            if(cameraFunc.getId().equals(id)||id.startsWith(cameraFunc.getId())){
                cameraFunc.onOperate(id,operateType,isFullScreen,mHandler);
                break;
            }
        }
    }

    public final void refreshDisplayItems() {
        displayItems.clear();
        // A spacer always comes first, even when no function is supported.
        displayItems.add(new SpaceItem());
        for (ICameraFunc cameraFunc: cameraFuncs){
            if(cameraFunc.isSupported()){
                displayItems.addAll(cameraFunc.buildItems(mContext));
            }
        }
    }
}
