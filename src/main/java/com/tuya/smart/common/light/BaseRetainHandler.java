package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

/** Base of a camera model that talks to the device over the MQTT Wi-Fi channel (MqttDeviceChannel): its device id and handler. */
public class BaseRetainHandler extends BaseModel {
    protected final String devId;

    public BaseRetainHandler(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
    }

    @Override
    public void onDestroy() {
        MqttDeviceChannel.INSTANCE.unregisterListener();
    }
}
