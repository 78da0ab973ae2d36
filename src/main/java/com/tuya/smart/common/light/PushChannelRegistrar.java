/*
 * Maps one push channel name to the matching PushNotifier register call.
 */
package com.tuya.smart.common.light;

/**
 * Registers the push channel for the application.
 */
public class PushChannelRegistrar {
    public static void registerChannel(String pushChannel){
        StringBuilder pushChannelReport = new StringBuilder()
                .append("registChannel: ")
                .append(pushChannel);

        // Names are matched case-sensitively. A null name throws NullPointerException, and an
        // unknown name registers nothing, the same as "NONE".
        switch (pushChannel){

            case "huawei":
                // Huawei registers through HuaweiPushHelper directly. Most other channels route to
                // a module class that is skipped when absent.
                PushNotifier.registerHuawei();
                break;

            case "xiaomi":
                PushNotifier.registerXiaomi();
                break;

            case "fcm":
                PushNotifier.registerFcm();
                break;

            case "vivo":
                PushNotifier.registerVivo();
                break;

            case "oppo":
                PushNotifier.registerOppo();
                break;

            case "TuyaPushAggregation":
                PushNotifier.registerTuyaPushAggregation();
                break;

            case "TYPush":
                PushNotifier.registerTyPush();
                break;

            case "NONE":
                break;

        }
    }

}
