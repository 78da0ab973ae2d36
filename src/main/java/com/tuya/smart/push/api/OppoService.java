package com.tuya.smart.push.api;

import com.tuya.smart.common.light.BaseFragment2;

/** Micro-service of the Oppo push channel. */
public abstract class OppoService extends BaseFragment2 {

    /** Whether the Oppo push SDK can run on this device. */
    public abstract boolean isSupported();

    /** Whether the Oppo push channel is enabled for registration (checked at start). */
    public abstract boolean isEnabled();
}
