/*
 * Delivers one fixed Location to a listener through ListenerHolder's notifier callback, and does
 * nothing when notification fails.
 */
package com.tuya.smart.common.light;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzax;
import com.google.android.gms.location.LocationListener;

public final class LocationNotifier implements ListenerHolder.Notifier {
    public final Location location;

    public LocationNotifier(zzax client, Location location) {
        this.location = location;
    }

    /**
     * The listener must be a LocationListener, or the cast throws ClassCastException.
     */
    @Override
    public final void notifyListener(Object listener) {
        ((LocationListener)listener).onLocationChanged(this.location);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
