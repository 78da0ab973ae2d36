/*
 * Rebuilds PlaceReport objects from a SafeParcel-encoded Parcel. Fields are read by their id from
 * 1 to 4, in whatever order they appear, and unknown ids are skipped. The collected values are
 * then passed to the PlaceReport constructor.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.places.PlaceReport;

public final class PlaceReportCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new PlaceReport[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        // The returned value is the parcel position where this object ends, and the loop reads
        // field headers until it reaches that position.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                str3 = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId != 3) {
                if (fieldId != 4) {
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                } else {
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                }
            } else {
                str = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Any field missing from the parcel stays 0 or null. The constructor takes the values in
        // field-id order: 1, 2, 3, 4.
        return new PlaceReport(i, str3, str, str2);
    }
}
