package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;

/**
 * Starts and stops the push channels. Huawei, Vivo and Oppo run through their managers in
 * this package; every other channel is a route handler class of its own push module, which gets
 * the bundle extra "action" = "register", "init" or "unregister" when the module is on the class
 * path and is skipped when it is not (PushConfigChecker tests the same class names).
 */
public class PushNotifier {

    static final String UMENG_APP = "com.tuya.smart.push.UmengApp";
    static final String XG_APP = "com.tuya.push.xg.XGApp";
    static final String XIAOMI_APP = "com.tuya.smart.push.xiaomi.XiaomiApp";
    static final String MEIZU_APP = "com.tuya.smart.push.meizu.MeizuApp";
    static final String TUYA_PUSH_APP = "com.tuya.smart.push.tuya_push.TuyaPushAggregationApp";
    static final String TY_PUSH_APP = "com.tuya.smart.push.typush.TYPushApp";
    static final String FCM_APP = "com.tuya.smart.fcmpush.FcmApp";

    private static Context context() {
        return ServiceLocator3.getApplication();
    }

    /**
     * Routes the action to the handler class when it is present. Returns false when the class is
     * absent or is not a RouteHandler.
     */
    static boolean routeToModule(String className, String action) {
        Object handler;
        try {
            handler = Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
        if (!(handler instanceof RouteHandler)) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        ((RouteHandler) handler).route(context(), className, bundle, 0);
        return true;
    }

    public static void registerFcm() {
        routeToModule(FCM_APP, "register");
    }

    public static void unregisterFcm() {
        routeToModule(FCM_APP, "unregister");
    }

    public static void registerHuawei() {
        HuaweiPushHelper.registerHuaweiToken();
    }

    /** The Huawei token stays with the phone; nothing is registered any more. */
    public static void unregisterHuawei() {
    }

    public static void registerVivo() {
        VivoPushManager.getInstance().initPush(context());
    }

    public static void unregisterVivo() {
        VivoPushManager.getInstance().unbindAlias(context());
    }

    public static void registerOppo() {
        OppoPushManager.getInstance().register(context());
    }

    public static void unregisterOppo() {
        OppoPushManager.getInstance().unRegister(context());
    }

    public static void registerXiaomi() {
        routeToModule(XIAOMI_APP, "register");
    }

    public static void unregisterMi() {
        routeToModule(XIAOMI_APP, "unregister");
    }

    public static void unregisterMeizu() {
        routeToModule(MEIZU_APP, "unregister");
    }

    public static void registerUmeng() {
        routeToModule(UMENG_APP, "register");
    }

    public static void initUmeng() {
        routeToModule(UMENG_APP, "init");
    }

    /** Fallback of the Vivo and Oppo channels: starts Umeng push (init, then register). */
    public static void initUmengPush() {
        initUmeng();
    }

    public static void registerUmengPush() {
        registerUmeng();
    }

    public static void unregisterUmeng() {
        routeToModule(UMENG_APP, "unregister");
    }

    public static void registerXg() {
        routeToModule(XG_APP, "register");
    }

    /** Fallback of the Vivo and Oppo channels: starts XG push. */
    public static void initXgPush() {
        routeToModule(XG_APP, "init");
    }

    public static void registerXgPush() {
        registerXg();
    }

    public static void unregisterXg() {
        routeToModule(XG_APP, "unregister");
    }

    public static void registerTuyaPushAggregation() {
        routeToModule(TUYA_PUSH_APP, "register");
    }

    public static void registerTyPush() {
        routeToModule(TY_PUSH_APP, "register");
    }

    public static void unregisterTuyaPush() {
        routeToModule(TUYA_PUSH_APP, "unregister");
        routeToModule(TY_PUSH_APP, "unregister");
    }
}
