// Warning log of the animation (vector animation player) copies: writes the message to the Android log.
package com.tuya.smart.common.light;

import android.util.Log;

public final class AnimationLogger {
    private AnimationLogger() {
    }

    public static void warning(String msg) {
        Log.w("AnimationLogger", msg);
    }
}
