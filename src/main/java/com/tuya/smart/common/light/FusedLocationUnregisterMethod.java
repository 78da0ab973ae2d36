/*
 * Unregisters a fused location listener through the Play services listener machinery: the base
 * class holds the listener key, and unregisterListener casts the connected client, wraps the
 * completion callback with FusedLocationProviderClient.bdpdqbp and removes updates for that key.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.location.FusedLocationProviderClient;

public final class FusedLocationUnregisterMethod extends UnregisterListenerMethod {

    public final FusedLocationProviderClient fusedLocationClient;

    public FusedLocationUnregisterMethod(FusedLocationProviderClient fusedLocationProviderClient, ListenerHolder.ListenerKey listenerKey) {
        super(listenerKey);
        this.fusedLocationClient = fusedLocationProviderClient;
    }

    @Override
    public final void unregisterListener(Api.AnyClient client, CompletionCallback callback) throws RemoteException {
        // Any client that is not a LocationClient throws ClassCastException here, outside the try
        // block.
        LocationClient locationClient = (LocationClient) client;
        zzaj resultCallback = FusedLocationProviderClient.bdpdqbp(this.fusedLocationClient, callback);
        try {
            // Only RuntimeException is caught below; a RemoteException propagates to the caller
            // through the throws clause.
            locationClient.removeLocationUpdates(getListenerKey(), resultCallback);
        } catch (RuntimeException e) {
            // Report the failure through the callback instead of throwing
            callback.setException(e);
        }
    }
}
