// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.RemoteException;

public final class MapsInitializer {
    private static Context sContext;

    /** Declares RemoteException like the SDK, as callers catch it. */
    public static void initialize(Context context) throws RemoteException {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
