package com.tuya.smart.common.light;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake during a firmware upgrade: acquireLock takes a partial wake lock (at most
 * the given time), releaseLock lets it go. Both are safe to call more than once.
 */
public class ScreenLockManager {
    private static final ScreenLockManager INSTANCE = new ScreenLockManager();
    private PowerManager.WakeLock wakeLock;

    public static ScreenLockManager getInstance() {
        return INSTANCE;
    }

    public synchronized void acquireLock(Context context, long timeoutMs) {
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:firmware_upgrade");
        wakeLock.acquire(timeoutMs);
    }

    public synchronized void releaseLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
