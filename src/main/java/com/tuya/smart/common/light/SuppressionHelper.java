// Records one exception as suppressed by another, for mergeExceptions in CoroutineExceptionHandlingKt.
package com.tuya.smart.common.light;

public final class SuppressionHelper {
    private SuppressionHelper() {
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }
}
