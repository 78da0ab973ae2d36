/*
 * Holds a shared logger that starts as a NoOpLogger. The field is volatile, so any reassignment is
 * visible to all threads.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.internal.common.zzf;

public final class LoggerHolder {
    public static volatile zzf logger = new NoOpLogger(null);

    public static zzf getLogger() {
        return logger;
    }
}
