/*
 * Implements the geofencing API by wrapping each add or remove call in a request object and
 * passing it to the client's execute method, whose PendingResult is returned. Both removeGeofences
 * overloads build the removal request with zzal.zza, from a pending intent or from a list of
 * request ids, and send it through removeGeofencesInternal.
 */
package com.tuya.smart.common.light;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.zzal;

import java.util.List;

public final class GeofencingApiImpl implements GeofencingApi{
    @Override
    public final PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        return removeGeofencesInternal(client, zzal.zza(pendingIntent));
    }

    @Override
    public final PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        return client.execute(new GeofenceAddRequest(this, client, geofencingRequest, pendingIntent));
    }

    /**
     * Shared path for both removal overloads; the new LocationRequestTask gets this instance, the
     * client and the prepared request.
     */
    public final PendingResult<Status> removeGeofencesInternal(GoogleApiClient client, zzal removeRequest) {
        return client.execute(new LocationRequestTask(this, client, removeRequest));
    }

    @Override
    public final PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds) {
        return removeGeofencesInternal(client, zzal.zza(geofenceRequestIds));
    }

}
