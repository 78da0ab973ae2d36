/*
 * A room settings model that moves devices and groups out of a room, splits a device list into
 * those in and out of a room, and renames a room. It reports each outcome to the base model with a
 * numbered result code. Moves and renames are asynchronous SDK calls whose callbacks report
 * success or error, while the split is computed and reported synchronously.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomSettingModel;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomSettingModel extends BaseModel implements IRoomSettingModel {

    /**
     * Rebuilt on every moveDevices call; it holds the id and type pairs last sent to the SDK.
     */
    public List<DeviceAndGroupInRoomBean> deviceGroups;

    public RoomSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void moveDevices(long homeId, List<DeviceInRoomBean> tempList, List<DeviceInRoomBean> finalList) {
        deviceGroups = new ArrayList<>();
        DeviceAndGroupInRoomBean bean;
        for (DeviceInRoomBean deviceInRoomBean : tempList) {
            bean = new DeviceAndGroupInRoomBean();
            bean.setId(deviceInRoomBean.getId());
            bean.setType(deviceInRoomBean.getType());
            deviceGroups.add(bean);
        }

        // Codes 2 and 3 report move success and failure.
        TuyaLightSdk.newRoomInstance(homeId).moveDevGroupListFromRoom(deviceGroups, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(2, "");
            }
        });

    }

    @Override
    public void computeRoomChanges(TRoomBean currentRoom, long homeId, ArrayList<DeviceInRoomBean> ids) {
        ArrayList<DeviceInRoomBean> selectedDeviceIds = currentRoom.getIds();
        // A null list is treated as empty, so removeAll and the result map never receive null.
        if (selectedDeviceIds == null) {
            selectedDeviceIds = new ArrayList<>();
        }
        if (ids == null) {
            ids = new ArrayList<>();
        }
        // removeAll changes the caller's ids list and matches entries by equals; for example, ids
        // [A,B,C] with room [B] leaves [A,C].
        ids.removeAll(selectedDeviceIds);

        Map<String, List<DeviceInRoomBean>> result = new HashMap<>();
        result.put("inRoom", selectedDeviceIds);
        result.put("outRoom", ids);
        // Code 1 delivers the split map under the keys inRoom and outRoom.
        resultSuccess(1, result);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void updateRoom(TRoomBean room) {

        // The room is renamed through its own room id; codes 4 and 5 report success and failure.
        TuyaLightSdk.newRoomInstance(room.getRoomId()).updateRoom(room.getName(), new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(4, null);
            }
        });

    }
}
