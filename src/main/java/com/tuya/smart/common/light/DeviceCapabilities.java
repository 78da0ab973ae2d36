package com.tuya.smart.common.light;

import android.content.Context;

/**
 * What this app build supports, read from its boolean resources: "is_scene_support" for scenes,
 * "is_speech_support" for the voice button (false when the build has no such resource).
 */
public final class DeviceCapabilities {

    private final Context context;

    private DeviceCapabilities(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceCapabilities forContext(Context context) {
        return new DeviceCapabilities(context);
    }

    public static DeviceCapabilities getInstance(Context context) {
        return new DeviceCapabilities(context);
    }

    public static DeviceCapabilities getCapabilities(Context context) {
        return new DeviceCapabilities(context);
    }

    public boolean isSupportScene() {
        return readBool("is_scene_support", true);
    }

    public boolean isSupportSpeech() {
        return readBool("is_speech_support", false);
    }

    private boolean readBool(String name, boolean fallback) {
        if (context == null) {
            return fallback;
        }
        int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
        return id == 0 ? fallback : context.getResources().getBoolean(id);
    }
}
