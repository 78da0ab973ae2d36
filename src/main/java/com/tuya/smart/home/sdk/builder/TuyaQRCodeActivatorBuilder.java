/*
 * Holds the inputs of a pairing run for a device that shows a QR code. Setters store each value as
 * given and return the same builder so calls chain; getters read the values back.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;

/** Settings of a pairing run for a device that shows a QR code: device uuid, home id, time limit and listener. */
public class TuyaQRCodeActivatorBuilder {

    private Context context;
    private long timeOut;
    /**
     * Read from the device's QR code by the caller; it stays null unless set.
     */
    private String uuid;
    /**
     * A primitive long, so a builder whose setHomeId was never called reports home id 0.
     */
    private long homeId;
    private ISyteNoActivatorListener listener;

    public Context getContext() {
        return context;
    }

    public TuyaQRCodeActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaQRCodeActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public TuyaQRCodeActivatorBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public long getHomeId() {
        return homeId;
    }

    public TuyaQRCodeActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public ISyteNoActivatorListener getListener() {
        return listener;
    }

    public TuyaQRCodeActivatorBuilder setListener(ISyteNoActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
