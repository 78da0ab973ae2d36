/*
 * Queues a fused location update request on a Google API client: the constructor keeps the request
 * and listener, and doExecute, run by the client, binds the listener to a looper and passes both
 * to the location client with a callback tied to this call.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzac;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCall extends ClientApiCall {

    public final LocationRequest request;
    public final LocationListener listener;

    public LocationRequestCall(FusedLocationApiImpl fusedLocationProviderApi, GoogleApiClient googleApiClient, LocationRequest request, LocationListener listener) {
        super(googleApiClient);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        // The cast assumes the client handed in is a LocationClient; any other type fails with
        // ClassCastException.
        LocationClient client2 = (LocationClient) client;
        final zzac callback = new zzac(this);
        client2.requestLocationUpdates(request, ListenerHolders.createListenerHolder(listener, LooperProvider.getLooper(), LocationListener.class.getSimpleName()), callback);
    }

}
