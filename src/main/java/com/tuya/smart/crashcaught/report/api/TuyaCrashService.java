package com.tuya.smart.crashcaught.report.api;

import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

import java.util.HashMap;

/** Micro-service that reports caught Java errors (the map holds the error fields) to the crash store. */
public abstract class TuyaCrashService extends BaseFragment2 {

    public abstract void reportJavaCrash(Context context, HashMap<String, Object> crash);
}
