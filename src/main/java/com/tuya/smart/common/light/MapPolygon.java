/*
 * Wraps a Google Maps internal polygon delegate and exposes removal, points, stroke color and
 * width, fill color, z-index and geodesic mode. Each call forwards to the delegate and rethrows
 * RemoteException as the unchecked RuntimeRemoteException. Construction rejects a null delegate
 * through Preconditions.checkNotNull, which throws NullPointerException.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.List;

public final class MapPolygon {
    public final zzw delegate;

    public MapPolygon(zzw delegate) {
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    public final void remove() {
        try {
            delegate.remove();
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Null or any other type returns false without contacting the delegate.
        if (!(other instanceof MapPolygon)) {
            return false;
        }

        MapPolygon polygon = (MapPolygon)other;
        try {
            // Equality is decided by delegate.zzb on the other delegate, while hashCode reads
            // delegate.zzj; both results come from the delegate.
            return delegate.zzb(polygon.delegate);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return delegate.zzj();
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setStrokeColor(int color) {
        try {
            delegate.setStrokeColor(color);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    /**
     * The list is handed to the delegate as given, with no null or size check here.
     */
    public final void setPoints(List<LatLng> points) {
        try {
            delegate.setPoints(points);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setZIndex(float zIndex) {
        try {
            delegate.setZIndex(zIndex);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setStrokeWidth(float width) {
        try {
            delegate.setStrokeWidth(width);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setFillColor(int color) {
        try {
            delegate.setFillColor(color);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setGeodesic(boolean geodesic) {
        try {
            delegate.setGeodesic(geodesic);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }
}
