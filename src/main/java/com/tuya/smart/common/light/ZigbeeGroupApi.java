// Cloud calls of the Zigbee group device screen (ZigbeeGroupModel): the gateway's devices that can join a group,
// with whether each is already in it, and the save of the group's device list. No file names these APIs; the
// names below are this project's own.
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.GroupDeviceRespBean;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeGroupApi extends Business {
    public static final String API_GROUP_DEVICES = "tuya.m.zigbee.group.device.list";
    public static final String API_GROUP_DEVICES_UPDATE = "tuya.m.zigbee.group.device.update";

    public void getGroupDevices(long groupId, String devId, String teamId, String gwId,
                                ResultListener<ArrayList<GroupDeviceRespBean>> listener) {
        ApiParams params = new ApiParams(API_GROUP_DEVICES, "1.0");
        params.setSessionRequire(true);
        params.setGid(groupId);
        params.putPostData("devId", devId);
        params.putPostData("teamId", teamId);
        params.putPostData("gwId", gwId);
        asyncArrayList(params, GroupDeviceRespBean.class, listener);
    }

    public void updateGroupDevices(long groupId, String teamId, List<String> devIds, String gwId,
                                   ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_GROUP_DEVICES_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.setGid(groupId);
        params.putPostData("teamId", teamId);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        params.putPostData("gwId", gwId);
        asyncRequestBoolean(params, listener);
    }
}
