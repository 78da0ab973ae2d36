// Model of the Wi-Fi group device picker: lists the devices that can join a group, saves a group's device list, or
// puts chosen devices into a room. Answers reach the presenter's handler: 4 the device list, 6 saved, 3/5 failed.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.group.wifi.IGroupWifiDeviceListModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public class GroupDeviceListModel extends BaseModel implements IGroupWifiDeviceListModel {

    public GroupDeviceListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void queryDevices(long familyId, String roomId, int groupId) {
        queryDevices(familyId, roomId, (long) groupId);
    }

    @Override
    public void queryDevices(long familyId, String roomId, long groupId) {
        TuyaLightSdk.newHomeInstance(familyId).queryLightingDeviceListToAddGroup(groupId,
                new ITuyaResultCallback<List<GroupDeviceBean>>() {
                    @Override
                    public void onSuccess(List<GroupDeviceBean> result) {
                        resultSuccess(4, result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(3, errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void updateGroupDevices(long familyId, List<String> devIds, long groupId) {
        TuyaLightSdk.newGroupInstance(groupId).updateDeviceList(devIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(6, null);
            }
        });
    }

    @Override
    public void submitDevices(long familyId, String roomId, List<String> devIds) {
        addToRoom(Long.parseLong(roomId), devIds, 0);
    }

    /** Adds the devices one after another; the first failure stops. */
    private void addToRoom(long roomId, List<String> devIds, int index) {
        if (index >= devIds.size()) {
            resultSuccess(6, null);
            return;
        }
        TuyaLightSdk.newRoomInstance(roomId).addDevice(devIds.get(index), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                addToRoom(roomId, devIds, index + 1);
            }
        });
    }
}
