package com.tuya.sdk.device.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model of one device for the send pipelines and the gateway commands. Online state comes from
 * the cached DeviceBean. Dps sent over the Internet (the MQTT and HTTP links) go through the
 * MQTT channel, and so do dp queries and the lightning and group requests to a gateway. The project holds no LAN
 * client, so the LAN send answers onError with ERROR_NOT_SUPPORTED.
 */
public class DevModel implements IDevModel {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";
    public static final String ERROR_BAD_DPS = "11001";

    public final Context mContext;
    public final String mDevId;

    public DevModel(Context context, String devId) {
        this.mContext = context;
        this.mDevId = devId;
    }

    private DeviceBean device() {
        return TuyaDevListCacheManager.getInstance().getDev(mDevId);
    }

    public boolean isCloudOnline() {
        DeviceBean bean = device();
        return bean != null && bean.isCloudOnline();
    }

    /** Local network control needs a LAN client, which the project does not have. */
    public boolean isIntranetControl() {
        return false;
    }

    public void intranetControl(String dps, IResultCallback callback) {
        notSupported("intranetControl", callback);
    }

    /** Publishes the dps (a JSON object of dp id to value) to this device over the MQTT channel. */
    public void sendByInternet(String dps, IResultCallback callback) {
        sendDpsByApi(mDevId, dps, callback);
    }

    /** Publishes the dps to a device over the MQTT channel; bad JSON answers onError. */
    public void sendDpsByApi(String devId, String dps, IResultCallback callback) {
        Map<String, Object> map;
        try {
            map = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
        } catch (RuntimeException e) {
            map = null;
        }
        if (map == null || map.isEmpty()) {
            if (callback != null) {
                callback.onError(ERROR_BAD_DPS, "dps are not a JSON object: " + dps);
            }
            return;
        }
        TuyaMqttChannel.getInstance().publishDps(devId, map, callback);
    }

    @Override
    public void startLightingSearchExecute(String serverId, long timeout, long interval, IResultCallback callback) {
        Map<String, Object> message = lightning("search_start");
        message.put("timeout", timeout);
        message.put("interval", interval);
        sendToGateway(serverId, message, callback);
    }

    @Override
    public void stopLightingSearchExecute(String serverId, IResultCallback callback) {
        sendToGateway(serverId, lightning("search_stop"), callback);
    }

    @Override
    public void startLightingConfigExecute(String serverId, String token, List<String> uuidList, IResultCallback callback) {
        Map<String, Object> message = lightning("config_start");
        message.put("token", token);
        message.put("uuids", uuidList);
        sendToGateway(serverId, message, callback);
    }

    @Override
    public void stopLightingConfigExecute(String serverId, List<String> uuidList, IResultCallback callback) {
        Map<String, Object> message = lightning("config_stop");
        message.put("uuids", uuidList);
        sendToGateway(serverId, message, callback);
    }

    private static Map<String, Object> lightning(String cmd) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("cmd", cmd);
        return message;
    }

    /** Asks this device over the MQTT channel for the dps (TuyaMqttChannel.PROTOCOL_DP_QUERY); it reports their values. */
    public void queryDps(List<String> dpIds, IResultCallback callback) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("dpIds", dpIds);
        TuyaMqttChannel.getInstance().sendDeviceMqttMessage(mDevId, message, TuyaMqttChannel.PROTOCOL_DP_QUERY, callback);
    }

    /** A lightning request to the gateway that runs the search (TuyaMqttChannel.PROTOCOL_LIGHTNING). */
    private static void sendToGateway(String serverId, Map<String, Object> message, IResultCallback callback) {
        TuyaMqttChannel.getInstance().sendDeviceMqttMessage(serverId, message, TuyaMqttChannel.PROTOCOL_LIGHTNING,
                callback);
    }

    /** Asks this gateway to add its sub-devices to the group localId (TuyaMqttChannel.PROTOCOL_GATEWAY_GROUP). */
    @Override
    public void addZigBeeGroup(List<String> devIds, String localId, IResultCallback callback) {
        sendGroupChange("add", devIds, localId, callback);
    }

    @Override
    public void removeZigBeeGroup(List<String> devIds, String localId, IResultCallback callback) {
        sendGroupChange("remove", devIds, localId, callback);
    }

    private void sendGroupChange(String cmd, List<String> devIds, String localId, IResultCallback callback) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("cmd", cmd);
        message.put("localId", localId);
        message.put("devIds", devIds);
        TuyaMqttChannel.getInstance().sendDeviceMqttMessage(mDevId, message, TuyaMqttChannel.PROTOCOL_GATEWAY_GROUP,
                callback);
    }

    public void onDestroy() {
    }

    private static void notSupported(String what, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, what + " is not supported");
        }
    }
}
