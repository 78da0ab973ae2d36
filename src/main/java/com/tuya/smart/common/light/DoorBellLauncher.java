// The ring of a doorbell's call: the phone's ringtone (and vibration) while the call waits, until it is released.
package com.tuya.smart.common.light;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.syteno.stencil.component.media.PlayMediaEnum;

public final class DoorBellLauncher {

    private static Ringtone ringtone;
    private static Vibrator vibrator;

    private DoorBellLauncher() {
    }

    /** Starts the ring of the media kind: the ringtone when sound is on, the vibration when vibrate is on. */
    public static synchronized void launch(Context context, boolean sound, boolean vibrate, PlayMediaEnum media) {
        release(context);
        if (sound) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (vibrate) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
            }
        }
    }

    /** Stops the ring. */
    public static synchronized void release(Context context) {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
