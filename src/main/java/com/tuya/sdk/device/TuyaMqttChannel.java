package com.tuya.sdk.device;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.event.MqttRetainMessageEventModel;
import com.tuya.sdk.device.presenter.SyteNoDevice;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.common.light.DeviceDpEvent;
import com.tuya.smart.common.light.GroupDpDispatcher;
import com.tuya.smart.common.light.GroupDpEvent;
import com.tuya.smart.common.light.TextInfo;
import com.tuya.smart.common.light.TimeWindow;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device layer's MQTT channel. It is a client of the MQTT broker (MqttStandIn.shared(), the
 * broker's client library here): it connects when first used and hands each received message to
 * dispatch, which passes it to the retain-message listeners, posts it on the SDK event bus as an
 * MqttRetainMessageEventModel and, for a device's or group's report (protocol 4), updates its cache and
 * tells its message listeners. Dps are published to devices (protocol 5, {"dps": {...}})
 * and groups through the broker; device requests (protocols 22, 26, 27, 28, 29, 308, 800) go to the device, a dp
 * query (protocol 30) to the device, which reports the dps asked for; other protocols answer onError with
 * ERROR_NOT_SUPPORTED.
 */
public class TuyaMqttChannel implements ITuyaMqttChannel {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";
    /** Error when the broker reaches no such device or group. */
    public static final String ERROR_SEND = "11005";
    public static final int PROTOCOL_DP_REPORT = 4;
    public static final int PROTOCOL_DP_PUBLISH = 5;
    /** A mesh group changed in the cloud: data {"type": 0 removed / 2 updated, "groupId"}. */
    public static final int PROTOCOL_MESH_GROUP = 37;
    /** A camera's Wi-Fi request (wifiInfo, wifiList, wifiConnect); the device answers with protocol 801. */
    public static final int PROTOCOL_DEVICE_REQUEST = 800;
    /** A device's network request (wifiInfo, wifiList, wifiSwitchBackup...); the device answers with protocol 23. */
    public static final int PROTOCOL_WIFI_REQUEST = 22;
    /**
     * Sub-device search of a gateway: the app sends {"cmd": "start"/"stop", "timeout": s}, the gateway reports the
     * sub-devices it joined with {"devIds": [...]} (this project's number).
     */
    public static final int PROTOCOL_SUB_DEVICE_SEARCH = 26;
    /**
     * Lightning search and pairing through a gateway: the app sends {"cmd": "search_start", "timeout", "interval"},
     * {"cmd": "search_stop"}, {"cmd": "config_start", "token", "uuids"} or {"cmd": "config_stop", "uuids"}; the
     * gateway reports each device it finds with {"mac", "pid", "uuid"} (this project's number).
     */
    public static final int PROTOCOL_LIGHTNING = 27;
    /** Raw requests to a gateway, e.g. {"code": 100, "data": {"type": "CONNECT", "nodeId": [...]}} for its BLE sub-devices. */
    public static final int PROTOCOL_RAW = 28;
    /**
     * A Zigbee or SIG mesh group's members added or removed through their gateway: the app sends {"cmd": "add" /
     * "remove", "localId", "devIds": [...]} (device ids, node ids for SIG mesh), the gateway answers with {"localId",
     * "success": [...], "failure": [...]} (this project's number).
     */
    public static final int PROTOCOL_GATEWAY_GROUP = 29;
    /**
     * A device's dps asked for: the app sends {"dpIds": ["20", ...]} (empty: all), the device reports their current
     * values with protocol 4 (this project's number).
     */
    public static final int PROTOCOL_DP_QUERY = 30;
    /** A doorbell's call message: {"type": "ac_doorbell", "data": {"devId", "event": accept/heartbeat/stop}}. */
    public static final int PROTOCOL_DOORBELL_CALL = 308;
    public static final String SUB_SEARCH_START = "start";
    public static final String SUB_SEARCH_STOP = "stop";

    private static final TuyaMqttChannel INSTANCE = new TuyaMqttChannel();

    private final CopyOnWriteArrayList<ITuyaMqttRetainChannelListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The channel's own subscription at the broker. */
    private final ITuyaMqttRetainChannelListener brokerListener = this::dispatch;

    /** The channel, connected to the broker. */
    public static TuyaMqttChannel getInstance() {
        INSTANCE.connect();
        return INSTANCE;
    }

    /** Subscribes to the broker; nothing happens when already subscribed. */
    public void connect() {
        MqttStandIn.shared().subscribe(brokerListener);
    }

    /** Unsubscribes from the broker until the next connect. */
    public void disconnect() {
        MqttStandIn.shared().unsubscribe(brokerListener);
    }

    @Override
    public void registerMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void unRegisterMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
        listeners.remove(listener);
    }

    /** Handles a received message: device reports, the event bus and the registered listeners. */
    public void dispatch(MqttMessageBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject message = bean.getData();
        if (bean.getProtocol() == PROTOCOL_DP_REPORT && message != null) {
            onDpReport(message);
        }
        if (bean.getProtocol() == PROTOCOL_MESH_GROUP && message != null) {
            onMeshGroup(message);
        }
        if (bean.getProtocol() == PROTOCOL_LIGHTNING && message != null) {
            onLightningFind(message);
        }
        MqttRetainMessageEventModel model = new MqttRetainMessageEventModel();
        model.setProtocol(bean.getProtocol());
        model.setDevId(message == null ? null : message.getString("devId"));
        model.setData(message);
        TuyaSdk.getEventBus().post(model);
        for (ITuyaMqttRetainChannelListener listener : listeners) {
            listener.onMessageReceived(bean);
        }
    }

    /**
     * {"devId", "data": {"devId", "dps"}}: merges the dps into the device cache and tells the listeners; a group's
     * report, {"data": {"groupId", "dps"}}, goes to the group cache and the group listeners.
     */
    private void onDpReport(JSONObject message) {
        JSONObject data = message.getJSONObject("data");
        JSONObject dps = data == null ? null : data.getJSONObject("dps");
        String devId = data == null ? null : data.getString("devId");
        if (data != null && data.get("groupId") != null && dps != null) {
            GroupDpDispatcher.dispatchGroupDp(mainHandler, data.getLongValue("groupId"), dps.toJSONString(), false,
                    (CopyOnWriteArrayList<IDeviceMqttProtocolListener>) SyteNoDevice.getInstance().getDeviceMqttListeners(GroupDpEvent.class));
            return;
        }
        if (devId == null) {
            devId = message.getString("devId");
        }
        if (devId == null || dps == null) {
            return;
        }
        GroupDpDispatcher.dispatchDeviceDp(mainHandler, devId, null, devId, PROTOCOL_DP_REPORT, null,
                new LinkedHashMap<>(dps), SyteNoDevice.getInstance().getDeviceMqttListeners(DeviceDpEvent.class));
    }

    /** Tells the mesh group listeners (their message class is TimeWindow: end = group id, count = type). */
    private void onMeshGroup(JSONObject message) {
        JSONObject data = message.getJSONObject("data");
        if (data == null || data.get("groupId") == null) {
            return;
        }
        TimeWindow change = new TimeWindow(message.getLongValue("t"), data.getLongValue("groupId"), data.getIntValue("type"));
        mainHandler.post(() -> {
            for (IDeviceMqttProtocolListener listener : SyteNoDevice.getInstance().getDeviceMqttListeners(TimeWindow.class)) {
                listener.onResult(change);
            }
        });
    }

    /** A gateway's lightning find, to the TextInfo listeners (name: MAC, title: product, summary: uuid, description: gateway). */
    private void onLightningFind(JSONObject message) {
        JSONObject data = message.getJSONObject("data");
        if (data == null || data.getString("uuid") == null) {
            return;
        }
        TextInfo find = new TextInfo();
        find.setName(data.getString("mac"));
        find.setTitle(data.getString("pid"));
        find.setSummary(data.getString("uuid"));
        find.setDescription(message.getString("devId"));
        mainHandler.post(() -> {
            for (IDeviceMqttProtocolListener listener : SyteNoDevice.getInstance().getDeviceMqttListeners(TextInfo.class)) {
                listener.onResult(find);
            }
        });
    }

    @Override
    public void sendDeviceMqttMessage(String devId, Map<String, Object> message, int protocol, IResultCallback callback) {
        Object dps = message == null ? null : message.get("dps");
        if (protocol == PROTOCOL_DP_PUBLISH && dps instanceof Map) {
            publishDps(devId, new LinkedHashMap<>((Map<String, Object>) dps), callback);
        } else if (protocol == PROTOCOL_DP_QUERY && message != null && message.get("dpIds") instanceof List) {
            connect();
            answer(MqttStandIn.shared().queryDps(devId, (List<String>) message.get("dpIds")),
                    "device " + devId + " is not reachable", callback);
        } else if ((protocol == PROTOCOL_DEVICE_REQUEST || protocol == PROTOCOL_WIFI_REQUEST
                || protocol == PROTOCOL_SUB_DEVICE_SEARCH || protocol == PROTOCOL_LIGHTNING || protocol == PROTOCOL_RAW
                || protocol == PROTOCOL_DOORBELL_CALL || protocol == PROTOCOL_GATEWAY_GROUP)
                && message != null) {
            connect();
            answer(MqttStandIn.shared().sendToDevice(protocol, devId, new JSONObject(message)),
                    "device " + devId + " is not reachable", callback);
        } else if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "mqtt protocol " + protocol + " is not supported");
        }
    }

    /** Publishes dps to a device; the callback answers on the main thread. */
    public void publishDps(String devId, Map<String, Object> dps, IResultCallback callback) {
        connect();
        answer(MqttStandIn.shared().sendDps(devId, dps), "device " + devId + " is not reachable", callback);
    }

    /** Publishes dps to the devices of a group; the callback answers on the main thread. */
    public void publishGroupDps(long groupId, Map<String, Object> dps, IResultCallback callback) {
        connect();
        answer(MqttStandIn.shared().sendGroupDps(groupId, dps), "group " + groupId + " is not reachable", callback);
    }

    private void answer(final boolean sent, final String error, final IResultCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (sent) {
                callback.onSuccess();
            } else {
                callback.onError(ERROR_SEND, error);
            }
        });
    }
}
