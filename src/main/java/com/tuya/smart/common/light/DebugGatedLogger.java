/*
 * Implements ILogger over Android's Log and reads the static LightSdkBootstrap.debugMode flag at
 * each call, so a change to the flag takes effect on the next message. The error and warning
 * calls, including both overloads that take a Throwable, are never gated.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.util.Log;

import com.tuya.smart.api.logger.ILogger;

/**
 * Logger backed by android.util.Log; debug, info and verbose messages are only written in debug mode.
 */
@SuppressLint("TuyaLogUse")
public class DebugGatedLogger implements ILogger {

    @Override
    public void d(String s, String s1) {
        if (LightSdkBootstrap.debugMode) {
            Log.d(s, s1);
        }
    }

    @Override
    public void e(String s, String s1) {
        Log.e(s, s1);
    }

    @Override
    public void i(String s, String s1) {
        if (LightSdkBootstrap.debugMode) {
            Log.i(s, s1);
        }
    }

    @Override
    public void v(String s, String s1) {
        if (LightSdkBootstrap.debugMode) {
            Log.v(s, s1);
        }
    }

    @Override
    public void w(String s, String s1) {
        Log.d(s, s1);
    }

    @Override
    public void e(String s, String s1, Throwable throwable) {
        Log.e(s, s1, throwable);
    }

    @Override
    public void w(String s, String s1, Throwable throwable) {
        Log.w(s, s1, throwable);
    }

}
