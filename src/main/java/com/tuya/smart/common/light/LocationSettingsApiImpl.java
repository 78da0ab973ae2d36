/*
 * Checks location settings by queuing a LocationSettingsCall on the given GoogleApiClient and
 * returning its pending result.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.SettingsApi;

public final class LocationSettingsApiImpl implements SettingsApi {
    @Override
    public final PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient googleApiClient, LocationSettingsRequest locationSettingsRequest) {
        // The call gets this API object, the client and the request; enqueue returns the
        // PendingResult the caller waits on.
        return googleApiClient.enqueue(new LocationSettingsCall(this, googleApiClient, locationSettingsRequest, null));
    }
}
