// One sub-device pairing run through a gateway: asks the gateway over MQTT to search for sub-devices, takes the
// sub-devices it reports (each found, fetched from the cloud, bound; one the cloud doesn't know is passed over, a
// numeric refusal is reported), asks it to stop at the end; time-out 1006.
package com.tuya.sdk.config.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TuyaGwSubDevActiveManager implements ITuyaActivator, ITuyaMqttRetainChannelListener {
    private final TuyaGwSubDevActivatorBuilder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> found = new HashSet<>();
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stop();
            builder.getListener().onError("1006", "time out");
        }
    };
    private boolean running;

    public TuyaGwSubDevActiveManager(TuyaGwSubDevActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start() {
        running = true;
        TuyaMqttChannel.getInstance().registerMqttRetainChannelListener(this);
        send(TuyaMqttChannel.SUB_SEARCH_START, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                if (running) {
                    stop();
                    builder.getListener().onError(code, error);
                }
            }
        });
        handler.postDelayed(timeout, builder.getTimeOut() * 1000);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeout);
        TuyaMqttChannel.getInstance().unRegisterMqttRetainChannelListener(this);
        if (running) {
            running = false;
            send(TuyaMqttChannel.SUB_SEARCH_STOP, null);
        }
    }

    @Override
    public void onDestroy() {
        stop();
    }

    private void send(String cmd, IResultCallback callback) {
        Map<String, Object> message = new HashMap<>();
        message.put("cmd", cmd);
        message.put("timeout", builder.getTimeOut());
        TuyaMqttChannel.getInstance().sendDeviceMqttMessage(builder.getDevId(), message,
                TuyaMqttChannel.PROTOCOL_SUB_DEVICE_SEARCH, callback);
    }

    /** The gateway's report: {"devId": gateway, "data": {"devIds": [sub-device ids]}}. */
    @Override
    public void onMessageReceived(MqttMessageBean bean) {
        JSONObject message = bean.getData();
        if (bean.getProtocol() != TuyaMqttChannel.PROTOCOL_SUB_DEVICE_SEARCH || message == null
                || !builder.getDevId().equals(message.getString("devId"))) {
            return;
        }
        JSONObject data = message.getJSONObject("data");
        JSONArray devIds = data == null ? null : data.getJSONArray("devIds");
        if (devIds == null) {
            return;
        }
        for (int i = 0; i < devIds.size(); i++) {
            String devId = devIds.getString(i);
            if (found.add(devId)) {
                handler.post(() -> onSubDevice(devId));
            }
        }
    }

    private void onSubDevice(String devId) {
        if (!running) {
            return;
        }
        builder.getListener().onStep("device_find", devId);
        ITuyaDevicePlugin devices = PluginManager.service(ITuyaDevicePlugin.class);
        devices.newTuyaDeviceDataCacheManager().getDevice(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean bean) {
                builder.getListener().onStep("device_bind_success", bean);
                builder.getListener().onActiveSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // a numeric code (the sub-device limit, ...) goes on to the listener; a text one such as NOT_FOUND
                // (a reported device the cloud can't give) is passed over, as the lightning run does
                if (errorCode != null && errorCode.matches("\\d+")) {
                    builder.getListener().onError(errorCode, errorMessage);
                }
            }
        });
    }
}
