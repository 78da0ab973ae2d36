// A camera move made by CameraUpdates for GoogleMap: wraps the map service's update object.
package com.tuya.smart.common.light;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CameraUpdate {
    private final IObjectWrapper wrappedObject;

    public CameraUpdate(IObjectWrapper wrappedObject) {
        this.wrappedObject = wrappedObject;
    }

    public IObjectWrapper getWrappedObject() {
        return wrappedObject;
    }
}
