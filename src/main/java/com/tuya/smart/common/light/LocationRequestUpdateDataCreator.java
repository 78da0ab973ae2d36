/*
 * Builds a zzbf from a safe-parcel encoded Parcel. It reads the object header to learn where the
 * object ends, then reads field headers until that position, storing fields 1 to 6 by id and
 * skipping any other id. Finally it checks that reading stopped exactly at the end and passes the
 * six values to the zzbf constructor in field-id order.
 */
package com.tuya.smart.common.light;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.internal.location.zzbf;

/**
 * Creator for Parcelable implementation.
 */
public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Field 1 defaults to 1 and the others to null when they are absent from the parcel.
        int intValue = 1;
        zzbd request = null;
        IBinder firstBinder = null;
        PendingIntent pendingIntent = null;
        IBinder secondBinder = null;
        IBinder thirdBinder = null;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    intValue = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    request = (zzbd) SafeParcelReader.createParcelable(parcel, readHeader, zzbd.CREATOR);
                    break;
                case 3:
                    firstBinder = SafeParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 4:
                    pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 5:
                    secondBinder = SafeParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 6:
                    thirdBinder = SafeParcelReader.readIBinder(parcel, readHeader);
                    break;
                default:
                    // Skipping unknown ids by their declared size keeps later known fields
                    // readable when the parcel carries extra fields.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if the loop did not land exactly on the end position found in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbf(intValue, request, firstBinder, pendingIntent, secondBinder, thirdBinder);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of the requested length with every slot null.
        return new zzbf[i];
    }
}
