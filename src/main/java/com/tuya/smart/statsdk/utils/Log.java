package com.tuya.smart.statsdk.utils;

/** Logger of the statistics SDK, backed by android.util.Log. */
public class Log {

    public void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
