package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.push.api.PushService;

import java.util.Map;

/**
 * Push Helper
 */
public class PushHelper {
    /**
     * Stays null until the registry returns a service. Each report retries the lookup.
     */
    public static PushService pushService;


    /**
     * Push exception information
     *
     * @param context context
     * @param e   exp
     */
    public static void reportException(Context context, Throwable e) {
        ensurePushService();
        if (pushService != null) {
            pushService.reportException(context, e);
        }
    }


    /**
     * If no service is registered, the report methods do nothing and the message is dropped.
     */
    public static void ensurePushService() {
        if (pushService == null) {
            pushService = (PushService) ServiceLocator3.getServiceRegistry().getService(PushService.class.getName());
        }
    }

    /**
     * Push log information
     *
     * @param context context
     * @param msg     消息
     */
    public static void reportLog(Context context, String msg) {
        ensurePushService();
        if (pushService != null) {
            pushService.reportLog(context, msg);
        }
    }

    /**
     * Push  log information，Please do not use this method
     *
     * @param context context
     * @param msg     消息
     */
    @Deprecated
    public static void reportLegacy(Context context, String msg) {
    }

    /**
     * Like reportLegacy, this has no body, so calls to it have no effect.
     */
    @Deprecated
    public static void reportEvent(Context context, String msg, Map<String, String> extra) {

    }
}
