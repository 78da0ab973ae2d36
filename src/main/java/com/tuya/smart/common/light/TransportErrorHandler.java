// Reports an event that the transport could not schedule: the exception is logged; null (scheduled) is ignored.
package com.tuya.smart.common.light;

import android.util.Log;

public final class TransportErrorHandler {
    private TransportErrorHandler() {
    }

    public static void handle(Exception exception) {
        if (exception != null) {
            Log.w("TransportErrorHandler", "event not scheduled", exception);
        }
    }
}
