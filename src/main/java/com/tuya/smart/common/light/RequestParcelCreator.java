/*
 * Rebuilds a zzm from a Parcel in SafeParcelable format. validateObjectHeader returns the object's
 * end position. The loop then reads each field header, fills field 1 as a zzj, field 2 as a
 * ClientIdentity list and field 3 as a string, and skips unknown ids. Fields absent from the
 * parcel keep the zzm.zzce and zzm.zzcd defaults, or null for the string.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzm;
import com.google.android.gms.location.zzj;

import java.util.List;

public final class RequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        zzj request = zzm.zzce;
        List<ClientIdentity> clientIdentities = zzm.zzcd;
        String stringField = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                request = SafeParcelReader.createParcelable(parcel, readHeader, zzj.CREATOR);
            } else if (fieldId == 2) {
                clientIdentities = SafeParcelReader.createTypedList(parcel, readHeader, ClientIdentity.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                stringField = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        // Throws if reading did not stop exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzm(request, clientIdentities, stringField);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzm[i];
    }
}
