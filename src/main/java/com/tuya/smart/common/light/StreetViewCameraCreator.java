/*
 * Rebuilds a StreetViewPanoramaCamera from a safe-parcel encoding. It reads the object header to
 * learn where the object ends, then reads tagged fields until that position. Field ids 2, 3 and 4
 * are kept as floats, and any other id is skipped, so unknown fields do not break decoding. Any of
 * the three fields missing from the parcel stays 0.0f.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

/**
 * 用于创建“StreetViewPanoramaCamera”类的代码。
 */
public final class StreetViewCameraCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's data ends; the loop below
        // must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    f = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 3:
                    f2 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    f3 = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the end position and throws if the fields ran
        // past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The three floats go to the constructor in field-id order 2, 3, 4.
        return new StreetViewPanoramaCamera(f, f2, f3);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array of the requested size filled with nulls, as Parcelable.Creator
        // requires.
        return new StreetViewPanoramaCamera[i];
    }
}
