package com.tuya.smart.push.api;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

/** Micro-service that records push-channel errors and log lines. */
public abstract class PushService extends BaseFragment2 {

    public abstract void reportException(Context context, Throwable e);

    public abstract void reportLog(Context context, String msg);
}
