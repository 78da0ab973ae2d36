/*
 * Rebuilds zzj objects from a Parcel by reading a strong binder and wrapping it, returning null
 * when the parcel holds no binder, and sizes new zzj arrays on request.
 */
package com.tuya.smart.common.light;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.iid.zzj;

public final class InstanceIdCreator implements Parcelable.Creator {
    @Override
    public final java.lang.Object createFromParcel(final Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        if (binder != null) {
            return new zzj(binder);
        }
        return null;
    }
    
    @Override
    public final java.lang.Object[] newArray(final int size) {
        return new zzj[size];
    }
}
