/*
 * Wraps a maps projection delegate to convert between screen points and map coordinates and to
 * read the visible region. Each call goes to the remote delegate, and a RemoteException is
 * rethrown unchecked as RuntimeRemoteException, so callers need no checked-exception handling.
 */
package com.tuya.smart.common.light;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

public final class ProjectionWrapper {
    public final IProjectionDelegate delegate;

    public ProjectionWrapper(IProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    public final LatLng toLatLng(Point point) {
        try {
            // The Point is wrapped in an ObjectWrapper to pass through the delegate interface.
            return delegate.fromScreenLocation(ObjectWrapper.wrap(point));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Point toScreenPoint(LatLng latLng) {
        try {
            // The delegate returns a wrapped object, unwrapped here and cast to Point.
            return (Point) ObjectWrapper.unwrap(this.delegate.toScreenLocation(latLng));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final VisibleRegion getVisibleRegion() {
        try {
            return this.delegate.getVisibleRegion();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
