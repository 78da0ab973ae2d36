/*
 * Stores the push setting in preferences, and the status defaults to 1 when none was ever stored.
 * setPushStatus also sets a flag, so isPushStatusRequested reports true from then on.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class PushStatusPrefs {
    public static int getPushStatus() {
        return PreferencesUtil.getInt("setting_push_status", 1);
    }

    public static boolean isPushStatusRequested() {
        return PreferencesUtil.getBoolean("push_status_requesed", false);
    }

    public static void setPushStatus(int status) {
        PreferencesUtil.set("setting_push_status", status);
        PreferencesUtil.set("push_status_requesed", true);
    }
}
