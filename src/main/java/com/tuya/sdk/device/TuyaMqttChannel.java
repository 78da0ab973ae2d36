package com.tuya.sdk.device;

import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device layer's MQTT channel: keeps the retain-message listeners and hands them each
 * received message through dispatch. The project holds no MQTT client, so sending answers
 * onError with ERROR_NOT_SUPPORTED.
 */
public class TuyaMqttChannel implements ITuyaMqttChannel {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private static final TuyaMqttChannel INSTANCE = new TuyaMqttChannel();

    private final CopyOnWriteArrayList<ITuyaMqttRetainChannelListener> listeners = new CopyOnWriteArrayList<>();

    public static TuyaMqttChannel getInstance() {
        return INSTANCE;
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

    /** Passes a received message to every registered listener. */
    public void dispatch(MqttMessageBean bean) {
        for (ITuyaMqttRetainChannelListener listener : listeners) {
            listener.onMessageReceived(bean);
        }
    }

    @Override
    public void sendDeviceMqttMessage(String devId, Map<String, Object> message, int protocol, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "mqtt is not supported");
        }
    }
}
