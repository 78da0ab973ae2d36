package com.tuya.smart.camera.utils;

import android.os.SystemClock;

/** Click throttling of the camera screens: a click within a second of the last one that ran is dropped. */
public class RXClickUtils {

    private static long lastClick = -1000;

    public interface IViewClick {
        void onClick();
    }

    public static void throttleClick(IViewClick click) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 1000) {
            return;
        }
        lastClick = now;
        click.onClick();
    }
}
