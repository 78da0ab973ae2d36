// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers; obfuscated names are kept as the callers use them. A polygon's delegate in the map service: zzb(other) compares two
// polygons and zzj() is the hash code.
package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface zzw extends IInterface {
    void remove() throws RemoteException;

    void setPoints(List<LatLng> points) throws RemoteException;

    void setStrokeWidth(float width) throws RemoteException;

    void setStrokeColor(int color) throws RemoteException;

    void setFillColor(int color) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    void setGeodesic(boolean geodesic) throws RemoteException;

    boolean zzb(zzw other) throws RemoteException;

    int zzj() throws RemoteException;
}
