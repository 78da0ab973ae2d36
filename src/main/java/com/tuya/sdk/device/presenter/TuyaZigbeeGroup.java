/*
 * Sends add or remove commands for a Zigbee group to its gateway through DevModel, then waits for
 * the gateway's answer on the MQTT retained channel. sendCommand registers a one-shot listener
 * before sending and matches the answer by protocol, gateway id and local id. The parsed result is
 * posted to the main thread; a failed send unregisters the listener and reports the error. Waiting
 * listeners are tracked so onDestroy can unregister them. Membership in the home relation cache is
 * updated separately through updateGroupDeviceList.
 */
package com.tuya.sdk.device.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaHomePlugin;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Zigbee group handled through its gateway. Adding and removing devices go through
 * sendCommand with the group's local id.
 */
public class TuyaZigbeeGroup implements ITuyaZigbeeGroup {

    /** contentType of sendCommand: add devices to the group, or remove them. */
    public static final int CONTENT_ADD = 1;
    public static final int CONTENT_REMOVE = 2;

    public long mGroupId;

    /**
     * Holds listeners that are registered and not yet answered. It is copy-on-write, so onDestroy
     * can iterate while an answer removes its own listener.
     */
    private final List<ITuyaMqttRetainChannelListener> mPendingAnswers = new CopyOnWriteArrayList<>();

    public TuyaZigbeeGroup() {
    }

    public TuyaZigbeeGroup(long groupId) {
        this.mGroupId = groupId;
    }

    @Override
    public void addDeviceToGroup(String gwId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        JSONObject json = new JSONObject();
        // Wrapped in JSON because sendCommand reads the local id back out of dpJsonStr.
        json.put("localId", localId);
        sendCommand(gwId, devIds, json.toJSONString(), CONTENT_ADD, callback);
    }

    @Override
    public void delDeviceToGroup(String gwId, List<String> devIds, String localId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        JSONObject json = new JSONObject();
        json.put("localId", localId);
        sendCommand(gwId, devIds, json.toJSONString(), CONTENT_REMOVE, callback);
    }

    /**
     * Asks the gateway gwId to add or remove the devices (DevModel, TuyaMqttChannel.PROTOCOL_GATEWAY_GROUP) and answers
     * with the devices it reports done and failed for the group's local id.
     */
    public void sendCommand(final String gwId, List<String> devIds, String dpJsonStr, int contentType,
                            final ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        // dpJsonStr must be a JSON object. Its localId, possibly null, is the value answers are
        // matched on.
        final String localId = JSON.parseObject(dpJsonStr).getString("localId");
        final TuyaMqttChannel channel = TuyaMqttChannel.getInstance();
        final Handler main = new Handler(Looper.getMainLooper());
        final ITuyaMqttRetainChannelListener answer = new ITuyaMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean bean) {
                // The answer's payload sits under "data"; a message without it is ignored.
                final JSONObject data = bean.getData() == null ? null : bean.getData().getJSONObject("data");
                // Accepts only a gateway-group answer from this gateway for this local id.
                // Objects.equals lets a null local id match an answer that carries none.
                if (bean.getProtocol() == TuyaMqttChannel.PROTOCOL_GATEWAY_GROUP && data != null
                        && gwId.equals(bean.getData().getString("devId"))
                        && Objects.equals(localId, data.getString("localId"))) {
                    // Unregistered on the first match, so this listener does not deliver a second
                    // answer for the same local id.
                    channel.unRegisterMqttRetainChannelListener(this);
                    mPendingAnswers.remove(this);
                    // Posted to the main looper, so the callback runs on the main thread.
                    main.post(() -> callback.onSuccess(data.toJavaObject(ZigbeeGroupCreateResultBean.class)));
                }
            }
        };
        // With no callback there is nobody to answer, so no listener is registered and the command
        // is only sent.
        if (callback != null) {
            mPendingAnswers.add(answer);
            // Registered before the command goes out, so an answer that arrives quickly is not
            // missed.
            channel.registerMqttRetainChannelListener(answer);
        }
        IResultCallback sent = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A failed send gets no answer, so the listener is dropped before onError is
                // called.
                channel.unRegisterMqttRetainChannelListener(answer);
                mPendingAnswers.remove(answer);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            // A successful send only means the command went out; the result comes through the
            // answer listener.
            @Override
            public void onSuccess() {
            }
        };
        // Any contentType other than CONTENT_ADD removes the devices.
        if (contentType == CONTENT_ADD) {
            new DevModel(null, gwId).addZigBeeGroup(devIds, localId, sent);
        } else {
            new DevModel(null, gwId).removeZigBeeGroup(devIds, localId, sent);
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
        // Only adds: devices already in the group but missing from devIds stay in it. A null list
        // still reports success.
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
        // Unregisters answers still waiting; their callbacks will not be called.
        for (ITuyaMqttRetainChannelListener pending : mPendingAnswers) {
            TuyaMqttChannel.getInstance().unRegisterMqttRetainChannelListener(pending);
        }
        mPendingAnswers.clear();
    }
}
