/*
 * Location callback whose availability and result handlers do nothing, so a subclass overrides
 * only the events it needs.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class LocationCallbackAdapter extends LocationCallback {

    public void onLocationAvailability(LocationAvailability availability) {
    }

    public void onLocationResult(LocationResult result) {
    }
}
