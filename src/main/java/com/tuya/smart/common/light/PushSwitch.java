package com.tuya.smart.common.light;

import android.content.Context;

/** Reads the account's push switch that the settings screen stores (see PushSettingStore). */
public class PushSwitch {

    /** True while the stored switch is on (1); it is on before any value was stored. */
    public static boolean isEnabled(Context context) {
        return PushSettingStore.getPushSwitch() == 1;
    }
}
