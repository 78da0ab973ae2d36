/*
 * Wraps a Google Maps internal marker delegate and exposes marker operations such as position,
 * anchors, info window, title, snippet, icon, flat, draggable, rotation and removal. Each method
 * forwards to the delegate and rethrows any RemoteException as the unchecked
 * RuntimeRemoteException, so callers need not catch checked exceptions. Equality and hash code are
 * also taken from the delegate, so two wrappers compare by what their delegates report.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class MapMarker {
    public final zzt delegate;

    public MapMarker(zzt delegate) {
        // Preconditions.checkNotNull throws NullPointerException at construction, so every later
        // call can use delegate without a null check.
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    public final void setPosition(@NonNull LatLng latLng) {
        // @NonNull is not enforced at runtime, so a null position is rejected here with
        // IllegalArgumentException before any delegate call.
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        } else {
            try {
                delegate.setPosition(latLng);
            } catch (RemoteException f) {
                throw new RuntimeRemoteException(f);
            }
        }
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
        // A null or non-MapMarker argument fails the instanceof test and returns false without a
        // remote call.
        if (!(other instanceof MapMarker)) {
            return false;
        }

        MapMarker marker = (MapMarker)other;
        try {
            // The result comes from delegate.zzj applied to the other wrapper's delegate; hashCode
            // uses the no-argument zzj, so both rely on the delegate.
            return delegate.zzj(marker.delegate);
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

    public final void setInfoWindowAnchor(float anchorU, float anchorV) {
        try {
            delegate.setInfoWindowAnchor(anchorU, anchorV);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void showInfoWindow() {
        try {
            delegate.showInfoWindow();
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setTitle(@Nullable String title) {
        try {
            delegate.setTitle(title);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final LatLng getPosition() {
        try {
            return delegate.getPosition();
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void hideInfoWindow() {
        try {
            delegate.hideInfoWindow();
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setIcon(@Nullable MarkerIconDescriptor iconDescriptor) {
        try {
            // A null descriptor passes null through to zzg; otherwise the descriptor's object
            // wrapper is passed.
            if (iconDescriptor == null) {
                delegate.zzg(null);
            } else {
                IObjectWrapper object = iconDescriptor.getObjectWrapper();
                delegate.zzg(object);
            }
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setFlat(boolean flat) {
        try {
            delegate.setFlat(flat);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setAnchor(float anchorU, float anchorV) {
        try {
            delegate.setAnchor(anchorU, anchorV);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setSnippet(@Nullable String snippet) {
        try {
            delegate.setSnippet(snippet);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setDraggable(boolean draggable) {
        try {
            delegate.setDraggable(draggable);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }

    public final void setRotation(float rotation) {
        try {
            delegate.setRotation(rotation);
        } catch (RemoteException f) {
            throw new RuntimeRemoteException(f);
        }
    }
}
