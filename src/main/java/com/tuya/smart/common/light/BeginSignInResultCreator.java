/*
 * Rebuilds a BeginSignInResult from a Parcel in the SafeParcel layout. Field 1 is read as a
 * PendingIntent and every other field is skipped; newArray supplies typed arrays for Parcelable
 * array support.
 */
package com.tuya.smart.common.light;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BeginSignInResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's data, so the loop stops there
        // even if the parcel holds more data after it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped rather than rejected, so parcels with extra fields
            // still decode; if field 1 is absent, the result holds a null PendingIntent.
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
            }
        }
        // Throws if the read position does not land exactly on the object's end, which rejects a
        // malformed parcel.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new BeginSignInResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BeginSignInResult[i];
    }
}
