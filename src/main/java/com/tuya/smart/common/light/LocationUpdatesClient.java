/*
 * Tracks which listeners are registered for location and device updates and sends register and
 * unregister calls to the service from serviceClient. Each request method gets or creates one
 * wrapper per listener key, stores it in a map and sends a zzbf built with code 1 that carries the
 * wrapper's binder. Each remove method takes the wrapper out of its map, releases it and sends
 * zzbf.zza for it. Each map is locked on itself whenever it is read or changed. The mock mode flag
 * is kept so that resetMockMode only calls the service after mock mode was turned on.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzaj;
import com.google.android.gms.internal.location.zzao;
import com.google.android.gms.internal.location.zzat;
import com.google.android.gms.internal.location.zzaw;
import com.google.android.gms.internal.location.zzax;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.internal.location.zzbf;
import com.google.android.gms.internal.location.zzbj;
import com.google.android.gms.internal.location.zzo;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

public final class LocationUpdatesClient {

    public final Context context;

    public final zzbj<zzao> serviceClient;

    /**
     * Holds one zzax per listener key, so repeated requests for the same listener reuse one
     * wrapper. Entries leave through removeLocationUpdates or removeAllUpdates.
     */
    public final Map<ListenerHolder.ListenerKey<LocationListener>, zzax> locationCallbacks = new HashMap<>();

    /**
     * Only read and cleared in removeAllUpdates, where each value's binder is sent inside a zzo
     * whose first argument is 2.
     */
    public final Map<ListenerHolder.ListenerKey<Object>, zzaw> pendingCallbacks = new HashMap<>();

    public final Map<ListenerHolder.ListenerKey<LocationCallbackAdapter>, zzat> pendingDeviceHolders =
            new HashMap<>();

    /**
     * Holds the last value that setMockMode sent successfully.
     */
    public boolean sendingEnabled = false;

    public LocationUpdatesClient(Context context, zzbj<zzao> serviceClient) {
        this.context = context;
        this.serviceClient = serviceClient;
    }

    public final void removeAllUpdates() throws RemoteException {
        // Null values are skipped because a HashMap may store them. If a service call throws, the
        // loop stops: this map is not cleared and the maps after it are not processed.
        synchronized (locationCallbacks) {
            for (zzax locationCallback : locationCallbacks.values()) {
                if (locationCallback != null) {
                    serviceClient.getService().zza(zzbf.zza(locationCallback, null));
                }
            }
            locationCallbacks.clear();
        }

        synchronized (pendingDeviceHolders) {
            for (zzat deviceCallback : pendingDeviceHolders.values()) {
                if (deviceCallback != null) {
                    serviceClient.getService().zza(zzbf.zza(deviceCallback, null));
                }
            }
            pendingDeviceHolders.clear();
        }

        synchronized (pendingCallbacks) {
            for (zzaw pendingCallback : pendingCallbacks.values()) {
                IInterface callbackInterface = pendingCallback;
                if (callbackInterface != null) {
                    serviceClient.getService().zza(new zzo(2, null, callbackInterface.asBinder(), null));
                }
            }
            pendingCallbacks.clear();
        }
    }

    public final Location getLastLocation() throws RemoteException {
        // serviceClient.bdpdqbp() is called before each service use except in removeAllUpdates.
        serviceClient.bdpdqbp();
        return serviceClient.getService().zza(context.getPackageName());
    }

    public final void setMockMode(boolean isMockMode) throws RemoteException {
        serviceClient.bdpdqbp();
        serviceClient.getService().zza(isMockMode);
        // Set only after the service call returns. If the call throws, the flag keeps its previous
        // value.
        this.sendingEnabled = isMockMode;
    }

    public final void resetMockMode() throws RemoteException {
        // Skips the service call when mock mode is already off or was never turned on.
        if (sendingEnabled) {
            setMockMode(false);
        }
    }

    /**
     * Gets or creates the wrapper. For example, two holders with the same key get the same zzat,
     * so one removeDeviceUpdates with that key removes both.
     */
    public final zzat getDeviceCallback(ListenerHolder<LocationCallbackAdapter> holder) {
        synchronized (pendingDeviceHolders) {
            zzat locationCallback = pendingDeviceHolders.get(holder.getListenerKey());
            if (locationCallback == null) {
                locationCallback = new zzat(holder);
            }
            pendingDeviceHolders.put(holder.getListenerKey(), locationCallback);
            return locationCallback;
        }
    }

    public final void requestDeviceUpdates(zzbd request, ListenerHolder<LocationCallbackAdapter> listenerHolder,
                              zzaj providerCallback) throws RemoteException {
        serviceClient.bdpdqbp();
        // The wrapper goes into the map before the service call, so it stays there if that call
        // throws.
        IInterface callback = getDeviceCallback(listenerHolder);
        zzao service = serviceClient.getService();
        // The callback binder is the fifth argument here, while requestLocationUpdates passes its
        // binder as the third. A null providerCallback is sent as a null binder.
        service.zza(new zzbf(1, request, null, null, callback.asBinder(),
                providerCallback != null ? providerCallback.asBinder() : null));
    }

    public final void removeDeviceUpdates(ListenerHolder.ListenerKey<LocationCallbackAdapter> listenerKey,
                                          zzaj providerCallback)
            throws RemoteException {
        serviceClient.bdpdqbp();
        // This check runs after bdpdqbp, so a null key still reaches that call first.
        Preconditions.checkNotNull(listenerKey, "Invalid null listener key");
        synchronized (pendingDeviceHolders) {
            zzat remove = pendingDeviceHolders.remove(listenerKey);
            // An unknown key sends nothing to the service.
            if (remove != null) {
                // The wrapper is released before its removal request is sent.
                remove.release();
                serviceClient.getService().zza(zzbf.zza(remove, providerCallback));
            }
        }
    }

    public final zzax getLocationCallback(
            ListenerHolder<LocationListener> listenerHolder) {
        synchronized (locationCallbacks) {
            zzax callback = locationCallbacks.get(listenerHolder.getListenerKey());
            if (callback == null) {
                callback = new zzax(listenerHolder);
            }
            locationCallbacks.put(listenerHolder.getListenerKey(), callback);
            return callback;
        }
    }

    public final void requestLocationUpdates(
            LocationRequest request,
            ListenerHolder<LocationListener> listenerHolder,
            zzaj providerCallback) throws RemoteException {
        serviceClient.bdpdqbp();
        IInterface callback = getLocationCallback(listenerHolder);
        zzao service = serviceClient.getService();
        // The LocationRequest is converted with zzbd.zza, so the same zzbf constructor serves both
        // kinds of request.
        service.zza(new zzbf(1, zzbd.zza(request),
                        callback.asBinder(), null, null,
                        providerCallback != null ? providerCallback.asBinder() : null));
    }

    public final void removeLocationUpdates(
            ListenerHolder.ListenerKey<LocationListener> listenerKey, zzaj providerCallback)
            throws RemoteException {
        serviceClient.bdpdqbp();
        Preconditions.checkNotNull(listenerKey, "Invalid null listener key");
        synchronized (locationCallbacks) {
            // Unlike removeAllUpdates, this sends providerCallback with the removal.
            zzax remove = locationCallbacks.remove(listenerKey);
            if (remove != null) {
                remove.release();
                serviceClient.getService().zza(zzbf.zza(remove, providerCallback));
            }
        }
    }
}
