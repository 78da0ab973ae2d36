/*
 * API call that removes location updates for the wrapped listener when it is executed against a
 * client. doExecute casts the client to LocationClient, builds a listener key from the listener
 * and the LocationListener simple name, and passes that key to removeLocationUpdates together with
 * a zzac callback built from this call.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.internal.location.zzac;
import com.google.android.gms.location.LocationListener;

public final class LocationRequest2 extends ClientApiCall {
    public final LocationListener listener;

    public LocationRequest2(FusedLocationApiImpl fusedLocationApi, GoogleApiClient client, LocationListener listener) {
        super(client);
        this.listener = listener;
    }

    @Override
    public final void doExecute(Api.AnyClient client) throws RemoteException {
        LocationClient locationClient = (LocationClient) client;
        ListenerHolder.ListenerKey<LocationListener> listenerKey = ListenerHolders.createListenerKey(
                this.listener, LocationListener.class.getSimpleName());
        locationClient.removeLocationUpdates(listenerKey, new zzac(this));
    }
}
