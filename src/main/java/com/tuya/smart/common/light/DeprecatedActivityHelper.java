/*
 * Static facade for older callers. The four per-activity methods (add, remove, start, finish) are
 * empty. The five remaining methods forward straight to ActivityStackManager, and getTopActivity
 * returns its result.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Build;

public class DeprecatedActivityHelper {
    static {
        String release = Build.VERSION.RELEASE;
        int sdkInt = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
    }

    @Deprecated
    public static void addActivity(Activity activity) {
    }

    @Deprecated
    public static void removeActivity(Activity activity) {
    }

    @Deprecated
    public static void startActivity(Activity activity) {
    }

    @Deprecated
    public static void finishActivity(Activity activity) {
    }

    @Deprecated
    public static void finishAll() {
        ActivityStackManager.finishAllActivities();
    }

    @Deprecated
    public static void popAll() {
        ActivityStackManager.finishOtherActivities();
    }

    @Deprecated
    public static void dismissAll() {
        ActivityStackManager.finishAndClearActivities();
    }

    @Deprecated
    public static Activity getTopActivity() {
        return ActivityStackManager.getTopActivity();
    }

    @Deprecated
    public static void finishByName(String str) {
        // The name goes unchanged to ActivityStackManager.finishActivitiesExcept; no lookup or
        // matching happens here.
        ActivityStackManager.finishActivitiesExcept(str);
    }
}
