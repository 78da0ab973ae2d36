package com.tuya.smart.common.light;

import android.view.View;

/** Binds the voice (speech) button of the home toolbar to its click action. */
public final class VoiceBinder {

    private VoiceBinder() {
    }

    public static void bind(View voiceButton, View.OnClickListener listener) {
        if (voiceButton != null) {
            voiceButton.setOnClickListener(listener);
        }
    }
}
