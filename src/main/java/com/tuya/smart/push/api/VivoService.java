package com.tuya.smart.push.api;

import com.tuya.smart.common.light.BaseFragment2;

/** Micro-service of the Vivo push channel. */
public abstract class VivoService extends BaseFragment2 {

    /** Whether the Vivo push SDK can run on this device. */
    public abstract boolean isSupported();

    /** Whether the Vivo push channel is enabled for registration (checked at start). */
    public abstract boolean isEnabled();
}
