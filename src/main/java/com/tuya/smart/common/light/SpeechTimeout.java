/*
 * getTimeout returns a base of 10 plus 120, so 130. The base rises to 20, giving 140, once an
 * instance is built for a device without speech support. The base is static, so that change
 * affects all instances.
 */
package com.tuya.smart.common.light;

import android.content.Context;

public class SpeechTimeout {
    public static volatile int timeoutSeconds = 10;

    public SpeechTimeout(Context context) {
        if(!DeviceCapabilities.getInstance(context).isSupportSpeech()) {
            synchronized (this) {
                timeoutSeconds = 20;
            }
        }
    }

    public int getTimeout() {
        return timeoutSeconds + 60 + 20 + 40;
    }
}
