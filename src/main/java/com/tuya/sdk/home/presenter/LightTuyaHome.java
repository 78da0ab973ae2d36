/*
 * Home object for lighting setups. It keeps all inherited TuyaHome behaviour for the same homeId
 * and adds room creation and removal, empty light-group creation and a query for devices that can
 * join a room's group. Each of these is forwarded to a LightHomeKitModel built for that home, and
 * results come back only through the given callbacks.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.model.LightHomeKitModel;
import com.tuya.smart.home.sdk.api.ILightTuyaHome;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public class LightTuyaHome extends TuyaHome implements ILightTuyaHome {

    public static final String TAB = "LightTuyaHome";
    public LightHomeKitModel lightHomeKitModel;

    public LightTuyaHome(long homeId) {
        super(homeId);
        lightHomeKitModel = new LightHomeKitModel(homeId);
    }

    @Override
    public void addRoom(String name,ITuyaRoomResultCallback callback) {
        lightHomeKitModel.addRoom(name, callback);
    }

    @Override
    public void removeRoom(long roomId,IResultCallback callback) {
        lightHomeKitModel.removeRoom(roomId,callback);
    }

    /**
     * The homeId argument is passed on as given; it is not checked against the id this object was
     * built with.
     */
    @Override
    public void createEmptyLightGroup(long homeId, long roomId, int type, String deviceId, String gwId, String categoryCode, String name,ITuyaResultCallback<GroupRespBean> callback) {
        lightHomeKitModel.createEmptyLightGroup( homeId,  roomId,  type,  deviceId,  gwId,  categoryCode,  name,callback);
    }

    @Override
    public void queryLightingDeviceListToAddGroup(long roomId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        lightHomeKitModel.getLightingGroupDeviceList( roomId,callback);
    }

    /**
     * Releases the lighting model first, then lets TuyaHome tear down its own state.
     */
    @Override
    public void onDestroy() {
        lightHomeKitModel.onDestroy();
        super.onDestroy();
    }
}
