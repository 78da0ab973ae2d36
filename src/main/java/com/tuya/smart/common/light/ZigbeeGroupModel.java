/*
 * Runs Zigbee group operations: querying a group's devices, creating it, and adding or removing
 * devices. Queries and creation go through ZigbeeGroupApi, while adds and removals use a fresh
 * Zigbee group instance from the light SDK. Each outcome reaches BaseModel's resultSuccess or
 * resultError with a fixed numeric code: add 1 and 2, remove 3 and 4, query 5 and 6, create 7 and
 * 8. Whoever handles results tells the operations apart by these codes, so changing one means
 * updating that handler too.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.group.gateway.controller.IZigbeeControllerGroupModel;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeGroupModel extends BaseModel implements IZigbeeControllerGroupModel {
    /**
     * Created once in the constructor and released only through onDestroy.
     */
    public ZigbeeGroupApi api;

    public ZigbeeGroupModel(Context context, SafeHandler handler) {
        super(context, handler);
        api = new ZigbeeGroupApi();
    }

    @Override
    public void onDestroy() {
        // Releases only the API object; requests already sent through the SDK instance are not
        // touched here.
        api.onDestroy();
    }


    @Override
    public void queryGroupDevices(long mGroupId, String devId, String mTeamId, String mGwId) {
        // Failure reports code 5 with the response's error code and message; success reports code
        // 6 with the device list.
        api.getGroupDevices(mGroupId, devId, mTeamId, mGwId, new Business.ResultListener<ArrayList<GroupDeviceRespBean>>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<GroupDeviceRespBean> bizResult, String apiName) {
                resultError(5, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<GroupDeviceRespBean> bizResult, String apiName) {
                resultSuccess(6, bizResult);
            }
        });
    }

    @Override
    public void removeGroupDevices(String devId, String mTeamId, List<String> mSelectedDeviceIds) {
        // A null or empty selection returns at once, without any request and without a success or
        // error callback.
        if (mSelectedDeviceIds == null || mSelectedDeviceIds.size() == 0) {
            return;
        }
        // Success reports code 4 with the SDK's result bean; an error reports code 3 with its code
        // and message.
        TuyaLightSdk.newZigbeeGroupInstance().delDeviceToGroup(devId, mSelectedDeviceIds, mTeamId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateBean) {
                resultSuccess(4, zigbeeGroupCreateBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(3, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void createGroup(long groupId, String teamId, List<String> selectedDeviceIds, String gwId) {
        // Failure reports code 7. Success reports code 8 with a literal true, whatever Boolean the
        // server returned.
        api.updateGroupDevices(groupId, teamId, selectedDeviceIds, gwId, new Business.ResultListener<Boolean>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                resultError(7, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                resultSuccess(8, true);
            }
        });
    }

    @Override
    public void addGroupDevices(String devId, String mTeamId, List<String> mSelectedDeviceIds) {
        // Same guard as removal: an empty selection returns silently.
        if (mSelectedDeviceIds == null || mSelectedDeviceIds.size() == 0) {
            return;
        }
        // Success reports code 2 and an error reports code 1, matching the pattern used for
        // removal.
        TuyaLightSdk.newZigbeeGroupInstance().addDeviceToGroup(devId, mSelectedDeviceIds, mTeamId, new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
            @Override
            public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateBean) {
                resultSuccess(2, zigbeeGroupCreateBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }
}
