// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers; obfuscated names are kept as the callers use them. A map object's delegate in the map service: zzb(other) compares two
// objects and zzj() is the hash code.
package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzk extends IInterface {
    boolean zzb(zzk other) throws RemoteException;

    int zzj() throws RemoteException;
}
