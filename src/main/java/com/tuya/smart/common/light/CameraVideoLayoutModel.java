/*
 * Builds the rows of a camera's video layout settings panel from a list of camera functions, sends
 * row operations back to the matching function, and forwards layout changes to the device manager.
 * The function list is filled once, in the constructor. Every getItems call rebuilds the shared
 * item list from that function list. Notifications go through the base handler first, and video
 * layout updates are then reported onward.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraVideoLayoutModel;

import java.util.ArrayList;
import java.util.List;

public class CameraVideoLayoutModel extends BaseCameraPanelModel implements ICameraVideoLayoutModel {

    /**
     * Fixed after construction, and its order sets the order of the rows in items.
     */
    public List<ICameraFunc> funcs = new ArrayList<>();
    public List<IDisplayableItem> items = new ArrayList<>();


    public CameraVideoLayoutModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initFuncs();
    }

    @Override
    public List<IDisplayableItem> getItems() {
        // The list is rebuilt on every call, and the same instance is returned each time, so the
        // next call clears what an earlier caller received.
        refreshItems();
        return items;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case VIDEO_LAYOUT:
                // VIDEO_LAYOUT is reported as result 17021 with the notified dp value (the presenter
                // reads it as a String); other actions reach only the base handler.
                resultSuccess(17021, cameraNotifyModel.getData());
                break;
            default:
                break;
        }
    }


    public final void refreshItems() {
        items.clear();
        items.add(new SpaceItem());
        // The SpaceItem always comes first, and unsupported functions add no rows.
        for (ICameraFunc iCameraFunc : funcs) {
            if (iCameraFunc.isSupported()) {
                items.addAll(iCameraFunc.buildItems(mContext));
            }
        }
    }

    public final void initFuncs() {
        funcs.add(new PanoLayoutFunc(mqttManager));
    }


    @Override
    public void onFuncOperate(String funcID, ICameraFunc.OPERATE_TYPE operate_type, boolean isOn) {
        for (ICameraFunc iCameraFunc : funcs) {
            // A prefix match lets one function own several ids, so an id "X_1" reaches a function
            // whose id is "X". The first match in list order handles the operation.
            if (iCameraFunc.getId().equals(funcID) || funcID.startsWith(iCameraFunc.getId())) {
                iCameraFunc.onOperate(funcID, operate_type, isOn, mHandler);
                break;
            }
        }
    }

    @Override
    public void setVideoLayoutMode(VideoLayoutMode mode) {
        ITuyaMqttCameraDeviceManager cameraManager = this.mqttManager;
        if (cameraManager != null) {
            cameraManager.setVideoLayout(mode);
        }
    }
}
