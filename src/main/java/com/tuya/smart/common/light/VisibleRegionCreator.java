/*
 * Rebuilds a VisibleRegion from a Parcel written in the SafeParcel format, and creates typed
 * arrays of it for the Parcelable machinery.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class VisibleRegionCreator implements Parcelable.Creator<VisibleRegion> {
    public VisibleRegionCreator() {
    }

    @Override
    public final VisibleRegion createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, and that position
        // bounds the field loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        LatLng nearLeft = null;
        LatLng nearRight = null;
        LatLng farLeft = null;
        LatLng farRight = null;
        LatLngBounds latLngBounds = null;

        // Fields may arrive in any order. Each header carries a field id: 2 to 5 are the four
        // corner LatLngs and 6 is the bounds.
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    nearLeft = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    nearRight = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 4:
                    farLeft = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 5:
                    farRight = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 6:
                    latLngBounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
                    break;
                // Unknown ids are skipped by their recorded size, so extra fields do not stop
                // parsing. Any field that never appears stays null.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the end position, and throws otherwise.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, latLngBounds);
    }

    @Override
    public final VisibleRegion[] newArray(int size) {
        return new VisibleRegion[size];
    }
}
