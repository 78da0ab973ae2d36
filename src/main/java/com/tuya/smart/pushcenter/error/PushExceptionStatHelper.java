package com.tuya.smart.pushcenter.error;

import android.util.Log;

import com.tuya.smart.common.light.ServiceManager2;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/** Reports push-channel errors: to the log, and to the analytics service when one is registered. */
public final class PushExceptionStatHelper {

    private static final String TAG = "PushException";

    private PushExceptionStatHelper() {
    }

    /** errorCode: a PushErrorCodeEnum code; extra (may be null) adds fields to the report. */
    public static void statException(String errorCode, String errorMsg, Map<String, String> extra) {
        Log.w(TAG, errorCode + ": " + errorMsg);
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg == null ? "" : errorMsg);
        StatService statService = ServiceManager2.getInstance().getService(StatService.class.getName());
        if (statService != null) {
            statService.event(errorCode, params);
        }
    }
}
