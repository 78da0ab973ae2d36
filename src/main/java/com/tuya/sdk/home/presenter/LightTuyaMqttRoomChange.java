/*
 * Process-wide hub that relays room change notifications from the event bus to registered
 * listeners. Registering the first listener subscribes the hub to the bus, and each registration
 * also asks the MQTT channel to connect; removing the last listener unsubscribes it. When a
 * retained-message event with the room-change protocol arrives, the eType in its data object
 * selects which listener callback runs, and each listener gets a KeyHolder wrapping that eType.
 */
package com.tuya.sdk.home.presenter;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.TuyaMqttChannel;
import com.tuya.sdk.device.event.MqttRetainMessageEvent;
import com.tuya.sdk.device.event.MqttRetainMessageEventModel;
import com.tuya.smart.android.common.utils.TuyaConcurrentList;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChange;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChangeListener;
import com.tuya.smart.common.light.KeyHolder;
import com.tuya.smart.sdk.TuyaSdk;

public class LightTuyaMqttRoomChange implements ILightTuyaMqttRoomChange, MqttRetainMessageEvent {
    /**
     * Protocol number of the retained messages this hub handles; events with any other protocol
     * are ignored.
     */
    public static final int S_PRO_SMART_ROOM_CHANGE = 69;
    /**
     * Constant names are compared against the incoming eType string, so they must match the sent
     * text exactly.
     */
    public enum MqttRoomChangeType {
        ROOM_CREATE,
        ROOM_DELETE,
        ROOM_SORT,
        ROOM_NAME_UPDATE
    }
    public TuyaConcurrentList<ILightTuyaMqttRoomChangeListener> mListener = new TuyaConcurrentList<>();

    public static volatile LightTuyaMqttRoomChange mInstance;
    /**
     * Whether this instance is subscribed to the event bus; it is read and written only inside
     * synchronized(this), so the hub subscribes and unsubscribes once per transition.
     */
    public boolean mRegistered;

    public static ILightTuyaMqttRoomChange getInstance() {
        if (mInstance == null) {
            synchronized (LightTuyaMqttRoomChange.class) {
                if (mInstance == null) {
                    mInstance = new LightTuyaMqttRoomChange();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onEventMainThread(final MqttRetainMessageEventModel model) {
        if (S_PRO_SMART_ROOM_CHANGE == model.getProtocol()) {
            mListener.query(new TuyaConcurrentList.QueryListCallback<ILightTuyaMqttRoomChangeListener>() {

                @Override
                public void query(ILightTuyaMqttRoomChangeListener listener) {
                    // The data object is read again for each listener; if it is missing, or eType
                    // matches no constant, that listener gets no call.
                    JSONObject msgData = model.getData().getJSONObject("data");
                    if (msgData != null) {
                        String eType = msgData.getString("eType");
                        if (MqttRoomChangeType.ROOM_CREATE.name().equals(eType)) {
                            listener.onRoomCreateListener(new KeyHolder(eType));
                        } else if (MqttRoomChangeType.ROOM_DELETE.name().equals(eType)) {
                            listener.onRoomDeleteListener(new KeyHolder(eType));
                        } else if (MqttRoomChangeType.ROOM_SORT.name().equals(eType)) {
                            listener.onRoomSortListener(new KeyHolder(eType));
                        } else if (MqttRoomChangeType.ROOM_NAME_UPDATE.name().equals(eType)) {
                            listener.onRoomNameUpdateListener(new KeyHolder(eType));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void registerMqttRoomCreateListener(ILightTuyaMqttRoomChangeListener l) {
        synchronized (this) {
            mListener.add(l);
            // Only the first registration since the last full unregister subscribes to the bus,
            // keeping a single subscription however many listeners are added.
            if (!mRegistered) {
                mRegistered = true;
                TuyaSdk.getEventBus().register(this);
            }
        }
        // room changes arrive over the MQTT channel, which posts them on the bus: make sure it is connected
        TuyaMqttChannel.getInstance().connect();
    }

    @Override
    public void unRegisterMqttRoomCreateListener(ILightTuyaMqttRoomChangeListener l) {
        synchronized (this) {
            mListener.remove(l);
            // The hub unsubscribes only once the list is empty: after adding two listeners and
            // removing one, it stays subscribed.
            if (mRegistered && mListener.getList().isEmpty()) {
                mRegistered = false;
                TuyaSdk.getEventBus().unregister(this);
            }
        }
    }
}
