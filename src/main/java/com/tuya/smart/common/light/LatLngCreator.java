/*
 * Rebuilds a Google Maps LatLng from a Parcel written in the SafeParcel layout. createFromParcel
 * reads the object header to learn where the object ends. It then loops over field headers,
 * reading field 2 as latitude and field 3 as longitude and skipping every other field, including
 * 1. ensureAtEnd then checks that the reader stopped exactly at that end. A field that is absent
 * leaves its coordinate at 0.0.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator<LatLng> {

    @Override
    public final LatLng createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        double latitude = 0.0;
        double longitude = 0.0;
        while (parcel.dataPosition() < validate) {
            int position = SafeParcelReader.readHeader(parcel);
            int paramInt = SafeParcelReader.getFieldId(position);
            switch (paramInt) {
                case 1:
                default:
                    SafeParcelReader.skipUnknownField(parcel, position);
                    break;
                case 2:
                    latitude = SafeParcelReader.readDouble(parcel, position);
                    break;
                case 3:
                    longitude = SafeParcelReader.readDouble(parcel, position);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new LatLng(latitude, longitude);
    }

    @Override
    public final LatLng[] newArray(int size) {
        return new LatLng[size];
    }
}
