/*
 * Pending Google Play services call that adds geofences. It keeps the geofencing request and the
 * PendingIntent to fire, then hands both to the location client on execution, passing itself as
 * the third argument.
 */
package com.tuya.smart.common.light;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.GeofencingRequest;

public final class GeofenceAddRequest extends GmsApiCall {
    public final GeofencingRequest request;
    public final PendingIntent pendingIntent;

    public GeofenceAddRequest(GeofencingApiImpl api, final GoogleApiClient googleApiClient,
                       final GeofencingRequest request, final PendingIntent pendingIntent) {
        super(googleApiClient);
        this.request = request;
        this.pendingIntent = pendingIntent;
    }

    /**
     * The client passed in must be a LocationClient; any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public final void doExecute(final Api.AnyClient client) throws RemoteException {
        ((LocationClient) client).addGeofences(request, pendingIntent, this);
    }
}
