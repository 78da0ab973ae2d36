/*
 * Hands one stored LocationResult to a listener managed by a ListenerHolder. The listener must be
 * a LocationCallbackAdapter, or the cast throws ClassCastException. The source argument is not
 * kept, and a failed notification does nothing.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzat;
import com.google.android.gms.location.LocationResult;

public final class LocationResultNotifier implements ListenerHolder.Notifier {
    public final LocationResult locationResult;

    public LocationResultNotifier(zzat source, LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationCallbackAdapter) listener).onLocationResult(this.locationResult);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
