package com.tuya.sdk.device.presenter;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

/**
 * A Zigbee group handled through its gateway. Adding and removing devices go through
 * sendCommand with the group's local id; the project names no gateway command for group
 * membership, so sendCommand answers onError with ERROR_NOT_SUPPORTED.
 */
public class TuyaZigbeeGroup implements ITuyaZigbeeGroup {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";
    /** contentType of sendCommand: add devices to the group, or remove them. */
    public static final int CONTENT_ADD = 1;
    public static final int CONTENT_REMOVE = 2;

    public long mGroupId;

    public TuyaZigbeeGroup() {
    }

    public TuyaZigbeeGroup(long groupId) {
        this.mGroupId = groupId;
    }

    @Override
    public void addDeviceToGroup(String gwId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        JSONObject json = new JSONObject();
        json.put("localId", localId);
        sendCommand(gwId, devIds, json.toJSONString(), CONTENT_ADD, callback);
    }

    @Override
    public void delDeviceToGroup(String gwId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        JSONObject json = new JSONObject();
        json.put("localId", localId);
        sendCommand(gwId, devIds, json.toJSONString(), CONTENT_REMOVE, callback);
    }

    public void sendCommand(String gwId, List<String> devIds, String dpJsonStr, int contentType,
                            ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "zigbee group command is not supported");
        }
    }

    /** Adds the given device ids to the group in the home relation cache. */
    @Override
    public void updateGroupDeviceList(long groupId, List<String> devIds, IResultCallback callback) {
        ITuyaHomePlugin homePlugin = PluginManager.service(ILightTuyaHomePlugin.class);
        if (homePlugin == null || homePlugin.getRelationInstance() == null) {
            if (callback != null) {
                callback.onError("-1", "home module not exist");
            }
            return;
        }
        if (devIds != null) {
            for (String devId : devIds) {
                homePlugin.getRelationInstance().addDevToGroup(groupId, devId);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onDestroy() {
    }
}
