package com.tuya.smart.common.light;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/** Keeps the account's push switch as the cloud last reported or set it (1 on, 0 off). */
public class PushSettingStore {
    public static final String KEY_PUSH_SWITCH = "push_switch_status";

    public static void setPushSwitch(int status) {
        PreferencesUtil.set(KEY_PUSH_SWITCH, status);
    }

    /** The stored switch, or 1 (on) before any was stored. */
    public static int getPushSwitch() {
        return PreferencesUtil.getInt(KEY_PUSH_SWITCH, 1);
    }
}
