package com.tuya.smart.activator.core.api;

import com.tuya.smart.common.light.ActivatorRequestBuilder;

/** Runs one activation at a time, in the mode the request names. */
public interface ITyActiveManager {
    /** Starts the activation described by the request; results go to its active listener. */
    void startActive(ActivatorRequestBuilder builder);

    /** Stops the activation started last. */
    void stopActive();
}
