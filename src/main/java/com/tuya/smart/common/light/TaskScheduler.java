package com.tuya.smart.common.light;

import com.tuya.smart.android.network.TuyaSmartNetWork;

/** Reads app resources from the application context kept by the network layer. */
public class TaskScheduler {

    public static String getString(int resId) {
        return TuyaSmartNetWork.mAppContext.getString(resId);
    }
}
