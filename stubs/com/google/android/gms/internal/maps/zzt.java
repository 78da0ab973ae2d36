// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers; obfuscated names are kept as the callers use them. A marker's delegate in the map service: zzj(other) compares two
// markers, zzj() is the hash code and zzg sets the icon.
package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface zzt extends IInterface {
    void remove() throws RemoteException;

    void setPosition(LatLng latLng) throws RemoteException;

    LatLng getPosition() throws RemoteException;

    void setTitle(String title) throws RemoteException;

    void setSnippet(String snippet) throws RemoteException;

    void setDraggable(boolean draggable) throws RemoteException;

    void showInfoWindow() throws RemoteException;

    void hideInfoWindow() throws RemoteException;

    boolean zzj(zzt other) throws RemoteException;

    int zzj() throws RemoteException;

    void zzg(IObjectWrapper icon) throws RemoteException;

    void setAnchor(float anchorU, float anchorV) throws RemoteException;

    void setFlat(boolean flat) throws RemoteException;

    void setRotation(float rotation) throws RemoteException;

    void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException;
}
