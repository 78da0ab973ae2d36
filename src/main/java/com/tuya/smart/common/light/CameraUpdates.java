/*
 * Holds one process-wide map camera-update delegate and builds CameraUpdate objects through it.
 * setDelegate must run before any factory method. Each factory call wraps the delegate's result
 * and turns a checked RemoteException into the unchecked RuntimeRemoteException.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class CameraUpdates {

  public static ICameraUpdateFactoryDelegate delegate;

  public static ICameraUpdateFactoryDelegate getDelegate() {
    ICameraUpdateFactoryDelegate iCameraUpdateFactoryDelegate = delegate;
    // Throws a NullPointerException with this message when no delegate has been set yet.
    Preconditions.checkNotNull(iCameraUpdateFactoryDelegate, "CameraUpdateFactory is not initialized");
    return iCameraUpdateFactoryDelegate;
  }

  public static void setDelegate(ICameraUpdateFactoryDelegate iCameraUpdateFactoryDelegate) {
    // A null delegate is rejected here rather than at first use.
    delegate = Preconditions.checkNotNull(iCameraUpdateFactoryDelegate);
  }

  public static CameraUpdate newLatLng2(LatLng latLng) {
    try {
      return new CameraUpdate(getDelegate().newLatLng(latLng));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public static CameraUpdate newLatLngZoom2(LatLng latLng, float f) {
    try {
      return new CameraUpdate(getDelegate().newLatLngZoom(latLng, f));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  /**
   * As in the public map API, i is the padding in pixels kept around the bounds.
   */
  public static CameraUpdate newLatLngBounds2(LatLngBounds latLngBounds, int i) {
    try {
      return new CameraUpdate(getDelegate().newLatLngBounds(latLngBounds, i));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  /**
   * Fits the bounds into a map area of width i and height i2, with i3 as the padding.
   */
  public static CameraUpdate newLatLngBoundsWithSize2(LatLngBounds latLngBounds, int i, int i2, int i3) {
    try {
      return new CameraUpdate(getDelegate().newLatLngBoundsWithSize(latLngBounds, i, i2, i3));
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }
}
