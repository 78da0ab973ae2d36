// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. A RemoteException of the map service, rethrown unchecked.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
