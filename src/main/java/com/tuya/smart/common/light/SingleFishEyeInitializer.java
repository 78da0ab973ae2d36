package com.tuya.smart.common.light;

import com.tuya.smart.camera.utils.R;

/**
 * Loading this class runs the resource read below. The setters keep no state.
 */
public final class SingleFishEyeInitializer {
    public static void setAppKey(String str) {
    }

    public static void setAppSecret(String str) {
    }
    static {
        // Reads the app key resource once when the class is loaded; the value is not kept.
        AppInfoUtils.getContext().getString(R.string.single_half_fish_eye_appkey_android);
    }
}
