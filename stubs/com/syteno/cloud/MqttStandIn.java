/*
 * Stand-in for the vendor's MQTT channel, written from the app's callers: an in-process channel
 * that carries device reports ({devId, dps}) and other cloud pushes to the app's MQTT listeners,
 * and carries the app's commands to the devices (here: the cloud stand-in's store).
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * A message has the shape the app's listeners read: {"protocol": n, "devId": id, "t": seconds,
 * "data": {...}}; a device report is protocol 4 with data {"devId": id, "dps": {...}}. Messages go
 * to every subscriber, on the thread the delivery executor names (the caller's thread by
 * default). The app side subscribes either with a Subscriber or with its own
 * ITuyaMqttRetainChannelListener (it then gets an MqttMessageBean whose data is the whole
 * message). Commands from the app to a device go through sendDps(devId, dps) (queries through
 * queryDps(devId, dpIds)) and reach the device handler (the store of a running CloudStandIn),
 * which applies them and reports back.
 */
public final class MqttStandIn {

    /** Device DP report (the app registers its DP event receiver as its protocol-4 listener). */
    public static final int PROTOCOL_DP_REPORT = 4;

    /** Receives every message of the channel. */
    public interface Subscriber {
        void onMessage(int protocol, String devId, JSONObject message);
    }

    /** The device side: receives the app's DP commands. */
    public interface DeviceHandler {
        /** Applies dps to the device; false when the device is unknown. */
        boolean onDps(String devId, Map<String, Object> dps);

        boolean onGroupDps(long groupId, Map<String, Object> dps);

        /** Reports the device's current values of the dps (empty: all); false when the device is unknown. */
        boolean onDpQuery(String devId, List<String> dpIds);
    }

    private static final MqttStandIn SHARED = new MqttStandIn();

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Map<ITuyaMqttRetainChannelListener, Subscriber> adapters = new LinkedHashMap<>();
    private final List<JSONObject> history = new CopyOnWriteArrayList<>();
    private final List<JSONObject> sentToDevices = new CopyOnWriteArrayList<>();
    private volatile Executor executor = Runnable::run;
    private volatile DeviceHandler deviceHandler;

    /** The channel of the process; CloudStandIn.start(port) uses it. */
    public static MqttStandIn shared() {
        return SHARED;
    }

    public void subscribe(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unsubscribe(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /** Hands each message to the app's retain-channel listener as an MqttMessageBean. */
    public synchronized void subscribe(ITuyaMqttRetainChannelListener listener) {
        if (adapters.containsKey(listener)) {
            return;
        }
        Subscriber adapter = (protocol, devId, message) -> {
            MqttMessageBean bean = new MqttMessageBean();
            bean.setProtocol(protocol);
            bean.setData(message);
            listener.onMessageReceived(bean);
        };
        adapters.put(listener, adapter);
        subscribers.add(adapter);
    }

    public synchronized void unsubscribe(ITuyaMqttRetainChannelListener listener) {
        Subscriber adapter = adapters.remove(listener);
        if (adapter != null) {
            subscribers.remove(adapter);
        }
    }

    /** Where messages are delivered (e.g. the main looper's handler::post); default: at once. */
    public void setDeliveryExecutor(Executor executor) {
        this.executor = executor == null ? Runnable::run : executor;
    }

    /** The device side that receives the app's commands (set by CloudStandIn). */
    public void setDeviceHandler(DeviceHandler handler) {
        this.deviceHandler = handler;
    }

    public DeviceHandler getDeviceHandler() {
        return deviceHandler;
    }

    /** Sends a message to every subscriber. data is the message's "data" object. */
    public void publish(int protocol, String devId, JSONObject data) {
        JSONObject message = new JSONObject(true);
        message.put("protocol", protocol);
        if (devId != null) {
            message.put("devId", devId);
        }
        message.put("t", System.currentTimeMillis() / 1000);
        message.put("data", data == null ? new JSONObject() : data);
        history.add(message);
        for (Subscriber subscriber : subscribers) {
            executor.execute(() -> subscriber.onMessage(protocol, devId, message));
        }
    }

    /** A device reports its dps (what a device does after a change). */
    public void pushDpReport(String devId, Map<String, Object> dps) {
        JSONObject data = new JSONObject(true);
        data.put("devId", devId);
        data.put("dps", new JSONObject(new LinkedHashMap<>(dps)));
        publish(PROTOCOL_DP_REPORT, devId, data);
    }

    /**
     * The app publishes dps to a device over the channel. The device handler applies them and the
     * device's report comes back to the subscribers. False when no device handler is set or the
     * device is unknown.
     */
    public boolean sendDps(String devId, Map<String, Object> dps) {
        DeviceHandler handler = deviceHandler;
        return handler != null && handler.onDps(devId, dps);
    }

    /** The app publishes dps to a group: each device of the group reports back. */
    public boolean sendGroupDps(long groupId, Map<String, Object> dps) {
        DeviceHandler handler = deviceHandler;
        return handler != null && handler.onGroupDps(groupId, dps);
    }

    /** The app asks a device for dps: the device handler reports their values. False as sendDps. */
    public boolean queryDps(String devId, List<String> dpIds) {
        DeviceHandler handler = deviceHandler;
        return handler != null && handler.onDpQuery(devId, dpIds);
    }

    /**
     * The app sends a device a request of another protocol (a camera's Wi-Fi request): kept in the list of sent
     * requests, where a test playing the device reads it before it publishes the reply. False when no cloud runs.
     */
    public boolean sendToDevice(int protocol, String devId, JSONObject data) {
        JSONObject message = new JSONObject(true);
        message.put("protocol", protocol);
        message.put("devId", devId);
        message.put("data", data);
        sentToDevices.add(message);
        return deviceHandler != null;
    }

    /** The requests sent to devices so far, oldest first. */
    public List<JSONObject> sentToDevices() {
        return new ArrayList<>(sentToDevices);
    }

    /** The messages sent so far, oldest first. */
    public List<JSONObject> history() {
        return new ArrayList<>(history);
    }

    /** Forgets subscribers, history, device handler and executor (between tests). */
    public synchronized void reset() {
        subscribers.clear();
        adapters.clear();
        history.clear();
        sentToDevices.clear();
        executor = Runnable::run;
        deviceHandler = null;
    }
}
