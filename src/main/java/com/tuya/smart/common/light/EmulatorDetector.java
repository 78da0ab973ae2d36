/*
 * Guesses whether the app runs in an emulator by matching Build properties against known emulator
 * values, returning false if none match or if a check throws.
 */
package com.tuya.smart.common.light;

import android.os.Build;

public class EmulatorDetector {

    public static boolean isEmulator() {
        try {
            // && binds tighter than ||, so the last test needs both BRAND and DEVICE to start with
            // "generic".
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HARDWARE.equals("goldfish")
                    || Build.PRODUCT.equals("sdk")
                    || Build.PRODUCT.equals("google_sdk")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
                return true;
            }
        } catch (Throwable e) {
            Logger4.log("Emulator", "Error: " + e);
        }
        return false;
    }
}
