/*
 * Checks at runtime which push integrations are usable. Presence checks try to load each
 * provider's entry class by name. Key checks read an app key or id and report whether it is empty.
 * The keys come from manifest meta-data or from string resources of the application returned by
 * ServiceLocator3. All members are static and keep no state.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tuya.smart.push.api.R;

public class PushConfigChecker {

    /***************配置**********************/
    private static final String UMENG_CLASS_NAME = "com.tuya.smart.push.UmengApp";
    /**
     * Entry classes of the push modules. A module counts as present only if its class loads under
     * exactly this name, so renaming that class without updating the constant makes it read as
     * absent.
     */
    private static final String TUYAAPP_CLASS_NAME = "com.tuya.smart.push.tuya_push.TuyaPushAggregationApp";
    private static final String XG_CLASS_NAME = "com.tuya.push.xg.XGApp";
    private static final String OPPO_CLASS_NAME = "com.tuya.smart.push.oppo.OppoApp";
    private static final String VIVO_CLASS_NAME = "com.tuya.smart.push.vivo.VivoApp";
    private static final String FCM_CLASS_NAME = "com.tuya.smart.fcmpush.FcmApp";

    public static boolean isTuyaPushPresent() {
        return isClassPresent(TUYAAPP_CLASS_NAME);
    }

    public static boolean isUmengAppPresent() {
        return isClassPresent(UMENG_CLASS_NAME);
    }

    public static boolean isOppoAppPresent() {
        return isClassPresent(OPPO_CLASS_NAME);
    }

    public static boolean isVivoAppPresent() {
        return isClassPresent(VIVO_CLASS_NAME);
    }

     public static boolean isFcmPushAvailable() {
        return isClassPresent(FCM_CLASS_NAME);
    }

    public static boolean isUmengKeyEmpty() {
        // A key missing from the meta-data, an app with no meta-data, or a failed lookup all give
        // an empty or null value, and each of these counts as empty.
        boolean umengKeyEmpty = TextUtils.isEmpty(readMetaData("UMENG_APPKEY", ServiceLocator3.getApplication()));
        String details = "umengKeyEmpty : " + umengKeyEmpty;
        return umengKeyEmpty;
    }

    public static boolean isSenderIdEmpty() {
        boolean senderIdEmpty = TextUtils.isEmpty(readMetaData("SENDER_ID", ServiceLocator3.getApplication()));
        String details = "senderIdEmpty : " + senderIdEmpty;
        return senderIdEmpty;
    }

    public static boolean isHuaweiAppIdEmpty() {
        // Reads the id from a string resource rather than meta-data; an empty resource value
        // counts as not configured.
        boolean huaweiAppIdEmpty = TextUtils.isEmpty(ServiceLocator3.getApplication().getString(R.string.huawei_app_id));
        String details = "huaweiAppIdEmpty : " + huaweiAppIdEmpty;

        return huaweiAppIdEmpty;
    }

    public static boolean isMiAppIdEmpty() {
        boolean miAppIdEmpty = TextUtils.isEmpty(ServiceLocator3.getApplication().getString(R.string.mi_app_id));
        String details = "miAppIdEmpty : " + miAppIdEmpty;
        return miAppIdEmpty;
    }

    public static boolean isXgKeyEmpty() {
        boolean xgKeyEmpty = TextUtils.isEmpty(ServiceLocator3.getApplication().getString(R.string.xg_access_id));
        String details = "xgKeyEmpty : " + xgKeyEmpty;

        return xgKeyEmpty;
    }

    public static boolean isOppoKeyEmpty() {
        boolean oppoKeyEmpty = TextUtils.isEmpty(ServiceLocator3.getApplication().getString(R.string.oppo_app_id));
        String details = "oppoKeyEmpty : " + oppoKeyEmpty;

        return oppoKeyEmpty;
    }

    public static boolean isVivoKeyEmpty() {
        boolean vivoAppIdEmpty = TextUtils.isEmpty(ServiceLocator3.getApplication().getString(R.string.vivo_app_id));
        String details = "vivoKeyEmpty : " + vivoAppIdEmpty;

        return vivoAppIdEmpty;
    }

    /**
     * Class.forName also initializes the class, so a present class's static initializer runs
     * during the check. Only ClassNotFoundException is caught, so linkage or initializer errors
     * propagate to the caller.
     */
    public static boolean isClassPresent(String className) {
        boolean isPresent = false;
        try {
            // forName never returns null, so reaching this line means the result is true.
            isPresent = Class.forName(className) != null;
            String details = className + " exist：" + isPresent;
        } catch (ClassNotFoundException e) {
            String details = className + " not exist：" + isPresent;
        }
        return isPresent;
    }

    public static boolean isXgAppPresent() {
        return isClassPresent(XG_CLASS_NAME);
    }


    /**
     * Returns "" when the package lookup fails or the app has no meta-data bundle, because calling
     * getString on a null bundle throws inside the try. Returns null when the bundle lacks the
     * key. Callers pass the result to TextUtils.isEmpty, which treats both as empty.
     */
    public static String readMetaData(String key,Context context) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.getMessage();
        }
        return value;
    }

}
