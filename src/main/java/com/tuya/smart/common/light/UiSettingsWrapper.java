/*
 * Forwards map UI toggles to a Google Maps IUiSettingsDelegate: the compass, the my-location
 * button, the toolbar, and the tilt, scroll, rotate and zoom gestures. Each setter makes one
 * delegate call and rethrows a RemoteException as the unchecked RuntimeRemoteException, so callers
 * need no try block while the original failure stays attached.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class UiSettingsWrapper {

    /**
     * The remote settings object every setter calls; it is fixed at construction and not checked
     * for null, so a null delegate fails on the first setter call.
     */
    public final IUiSettingsDelegate delegate;

    public UiSettingsWrapper(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
    }


    public final void setCompassEnabled(boolean enabled) {
        try {
            this.delegate.setCompassEnabled(enabled);
        } catch (RemoteException e) {
            // Wrapping keeps the RemoteException as the cause, so a failed remote call still
            // surfaces with its original stack trace.
            throw new RuntimeRemoteException(e);
        }
    }



    public final void setMyLocationButtonEnabled(boolean enabled) {
        try {
            this.delegate.setMyLocationButtonEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTiltGesturesEnabled(boolean enabled) {
        try {
            this.delegate.setTiltGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setMapToolbarEnabled(boolean enabled) {
        try {
            this.delegate.setMapToolbarEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


    public final void setScrollGesturesEnabled(boolean enabled) {
        try {
            this.delegate.setScrollGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


    public final void setRotateGesturesEnabled(boolean enabled) {
        try {
            this.delegate.setRotateGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setZoomGesturesEnabled(boolean enabled) {
        try {
            this.delegate.setZoomGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
