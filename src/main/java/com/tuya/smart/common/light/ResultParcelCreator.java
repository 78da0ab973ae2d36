/*
 * Parcelable creator that reads a SafeParcel-encoded object and builds a zzab from it. Field ids 1
 * and 3 are read as ints and field id 2 as a string, and any other field id is skipped.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzab;

public final class ResultParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults: 0 for each int and null for the string.
        int firstInt = 0;
        int secondInt = 0;
        String str = null;
        // Fields may arrive in any order; each header gives the field id and size used to read or
        // skip it.
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                firstInt = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                secondInt = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        return new zzab(firstInt, str, secondInt);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzab[i];
    }
}
