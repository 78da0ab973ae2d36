/*
 * Implements the fused location provider interface on top of a GoogleApiClient. The last location
 * is read at once from the client's LocationClient. Starting and stopping updates are queued on
 * the client as API calls and come back as pending Status results.
 */
package com.tuya.smart.common.light;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

/**
 * Fused location api implementation.
 */
@VisibleForTesting
public final class FusedLocationApiImpl implements FusedLocationProviderApi {
    @Override
    public final Location getLastLocation(GoogleApiClient client) {
        // Any exception raised while reading the location is turned into a null result.
        LocationClient locationClient = ApiRequests.getClient(client);
        try {
            return locationClient.getLastLocation();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        return client.execute(new LocationRequest2(this, client, listener));
    }

    @Override
    public final PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
        // The calling thread must have a prepared Looper. If it does not, checkNotNull throws
        // before any call is queued.
        Preconditions.checkNotNull(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
        return client.execute(new LocationRequestCall(this, client, request, listener));
    }
}
