/*
 * Rebuilds a StreetViewPanoramaOrientation from a SafeParcel-encoded Parcel. createFromParcel
 * reads field headers until the object's end position, taking the float in field 2 as tilt and
 * field 3 as bearing and skipping other ids. It confirms the end was reached before constructing
 * the orientation.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * An implementation of Parcelable.Creator for StreetViewPanoramaOrientation.
 */
public final class StreetViewOrientationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end offset of the object, which bounds the read loop.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel leaves its value at 0.0.
        float n = 0.0f;
        float f = 0.0f;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 2:
                    n = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 3:
                    f = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the computed end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new StreetViewPanoramaOrientation(n, f);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StreetViewPanoramaOrientation[i];
    }
}
