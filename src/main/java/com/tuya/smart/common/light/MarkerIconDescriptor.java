// The image of a map marker, as the map service's wrapped bitmap object; MapMarker.setIcon hands
// it to the marker.
package com.tuya.smart.common.light;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class MarkerIconDescriptor {
    private final IObjectWrapper objectWrapper;

    public MarkerIconDescriptor(IObjectWrapper objectWrapper) {
        this.objectWrapper = objectWrapper;
    }

    public IObjectWrapper getObjectWrapper() {
        return objectWrapper;
    }
}
