/*
 * Holds the inputs of a sub-device pairing run through an already paired gateway. It carries no
 * context or token, only the gateway device id, a time limit and a listener, each stored as given
 * behind chaining setters.
 */
package com.tuya.smart.home.sdk.builder;

import com.tuya.smart.sdk.api.ISyteNoActivatorListener;

/** Settings of a sub-device pairing run through a gateway: gateway device id, time limit and listener. */
public class TuyaGwSubDevActivatorBuilder {

    /**
     * Names the gateway that pairs the sub-devices; it stays null unless set.
     */
    private String devId;
    private long timeOut;
    private ISyteNoActivatorListener listener;

    public String getDevId() {
        return devId;
    }

    public TuyaGwSubDevActivatorBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaGwSubDevActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ISyteNoActivatorListener getListener() {
        return listener;
    }

    public TuyaGwSubDevActivatorBuilder setListener(ISyteNoActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
