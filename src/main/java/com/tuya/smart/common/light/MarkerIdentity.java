/*
 * Wraps a non-null zzk delegate and sends both equals and hashCode across to it. Any
 * RemoteException from those calls is rethrown unchecked as RuntimeRemoteException.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Wraps a remote maps delegate; equality and hash code are taken from the delegate.
 */
public final class MarkerIdentity {

    public final zzk delegate;

    public MarkerIdentity(zzk delegate) {
        // checkNotNull rejects a null delegate here, so equals and hashCode never dereference
        // null.
        this.delegate = Preconditions.checkNotNull(delegate);
    }
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof MarkerIdentity)) {
            return false;
        }
        try {
            return delegate.zzb(((MarkerIdentity) other).delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return delegate.zzj();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
