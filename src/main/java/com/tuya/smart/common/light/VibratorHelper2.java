/*
 * Gives a short 50 ms vibration on demand. It uses a static Vibrator fetched lazily from the
 * application's system services, and it suppresses any exception.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Vibrator;

public final class VibratorHelper2{


    public static Vibrator vibrator;

    public static void initVibrator(){
        // Only a non-null result is kept; when the lookup returns null, the next call tries again.
        if (vibrator == null) {
            vibrator = (Vibrator) ServiceLocator3.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void vibrate(){
        try {
            initVibrator();
            if (vibrator == null) {
                return;
            }
            // Devices without vibration hardware are skipped without error.
            if(vibrator.hasVibrator()){
                vibrator.vibrate(50);
            }
        } catch (Exception e) {

        }
    }

}
