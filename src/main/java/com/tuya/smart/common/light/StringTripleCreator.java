/*
 * Builds a zzae object from a safe-parcel. It checks the object header, then reads field headers
 * until the recorded end offset. String fields 1, 2 and 5 are kept and any other field id is
 * skipped. Missing strings stay empty, and newArray returns typed arrays for the Parcelable
 * machinery.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.zzae;

public final class StringTripleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String fieldFive = "";
        String fieldTwo = fieldFive;
        String fieldOne = fieldTwo;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    fieldOne = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    fieldTwo = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    fieldFive = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the fields in a different order from their ids: field 5 first,
        // then 1, then 2.
        return new zzae(fieldFive, fieldOne, fieldTwo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzae[size];
    }
}
