/*
 * Implements the map location-changed callback with a constructor that keeps neither argument and
 * a handler with an empty body, so location updates have no effect here.
 */
package com.tuya.smart.common.light;

import android.location.Location;

import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.internal.zzah;
import com.google.android.gms.maps.zzl;

public final class LocationChangeListener implements LocationSource.OnLocationChangedListener {

    public LocationChangeListener(zzl mapDelegate, zzah delegate) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

}
