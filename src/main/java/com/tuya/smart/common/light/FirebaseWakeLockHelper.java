/*
 * Starts a service while holding one shared, reference-counted wake lock, and releases the lock
 * when the service reports that the intent is handled. startWakefulService marks the intent with a
 * boolean extra and acquires the lock for up to one minute. completeWakefulIntent clears that
 * extra and releases once. Both run under LOCK, so the lazily created lock and the extra stay
 * consistent. Callers must pass the same intent to completeWakefulIntent once the service is done
 * with it.
 */
package com.tuya.smart.common.light;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.stats.WakeLock;

import java.util.concurrent.TimeUnit;

public final class FirebaseWakeLockHelper {

    public static WakeLock wakeLock;

    public static final long WAKE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);

    public static final Object LOCK = new Object();

    public static ComponentName startWakefulService(@NonNull Context context, @NonNull Intent intent) {
        synchronized (LOCK) {
            if (wakeLock == null) {
                wakeLock = new WakeLock(context, 1, "wake:com.google.firebase.iid.WakeLockHolder");
                wakeLock.setReferenceCounted(true);
            }

            // The flag is read before it is set, so an intent that is already marked wakeful does
            // not take a second reference. Each marked intent holds at most one reference.
            boolean previous = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
            setWakefulIntent(intent, true);

            ComponentName name = context.startService(intent);
            // A null result means no service was started, so no lock reference is taken for this
            // intent.
            if (name == null) {
                return null;
            }

            if (!previous) {
                wakeLock.acquire(WAKE_TIMEOUT_MS);
            }
            return name;
        }
    }

    public static void setWakefulIntent(@NonNull Intent intent, boolean isWakefulIntent) {
        intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", isWakefulIntent);
    }

    public static void completeWakefulIntent(@NonNull Intent intent) {
        synchronized (LOCK) {
            // Checking the extra and then clearing it turns a repeated call for the same intent
            // into a no-op, so the lock is released only once.
            if (wakeLock != null && intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false)) {
                setWakefulIntent(intent, false);
                wakeLock.release();
            }

        }
    }
}
