/*
 * Recreates a zak object from a safe-parcel encoded Parcel. It reads each field header until the
 * object's end position, keeps field 1 as an int version, field 2 as a ConnectionResult and field
 * 3 as a ResolveAccountResponse, and skips any other field id. A field that never appears keeps
 * its default of 0 or null. After the loop the reader confirms that it stopped exactly at the end
 * position, and only then builds the zak from the three values.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zak;

public final class SignInResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerEndPosition = SafeParcelReader.validateObjectHeader(parcel);
        ResolveAccountResponse resolveAccountResponse = null;
        ConnectionResult connectionResult = null;
        int version = 0;

        // The header gives both the field id and its size, so unknown ids can be skipped without
        // breaking the read of later fields.
        while (parcel.dataPosition() < headerEndPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                connectionResult =
                        SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                resolveAccountResponse =
                        SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, headerEndPosition);
        return new zak(version, connectionResult, resolveAccountResponse);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed zak array of the requested size, with every slot null.
        return new zak[size];
    }

}
