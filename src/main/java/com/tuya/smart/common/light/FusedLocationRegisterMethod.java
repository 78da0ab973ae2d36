/*
 * Registers location updates on a Google Play services client when the framework calls
 * registerListener. The stored request and the second listener holder are passed to
 * LocationClient.requestUpdates, together with a callback built from the completion source. The
 * first holder goes only to the superclass constructor.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegisterListenerMethod;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.location.FusedLocationProviderClient;

final public class FusedLocationRegisterMethod extends RegisterListenerMethod {
    public final zzbd    request;
    public final ListenerHolder listenerHolder;

    public FusedLocationRegisterMethod(FusedLocationProviderClient client, ListenerHolder holder, zzbd request, ListenerHolder holder2) {
        super(holder);
        this.request = request;
        this.listenerHolder = holder2;
    }

    @Override
    public final void registerListener(Api.AnyClient anyClient, CompletionSource completionSource) throws RemoteException {
        // Throws ClassCastException if the connected client is not a LocationClient.
        LocationClient locationClient = (LocationClient) anyClient;
        FusedLocationProviderClient.zza callback = new FusedLocationProviderClient.zza(completionSource);
        locationClient.requestUpdates(this.request, this.listenerHolder, callback);
    }

}
