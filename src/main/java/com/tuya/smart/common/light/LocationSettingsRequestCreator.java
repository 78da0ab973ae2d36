/*
 * Rebuilds a LocationSettingsRequest from a Parcel by reading its safe-parcel fields in whatever
 * order they appear and passing them to the constructor.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzae;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end offset of this object's data, so the loop reads fields
        // only up to that position.
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList locationRequests = null;
        // Fields absent from the parcel keep these defaults: null list, false, false and null.
        boolean field2Flag = false;
        boolean field3Flag = false;
        zzae configuration = null;
        while (parcel.dataPosition() < endPosition) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            // Field 1 is a typed list of LocationRequest, 2 and 3 are booleans and 5 is a zzae
            // parcelable; any other id, 4 included, is skipped so extra fields do not break
            // reading.
            if (fieldId == 1) {
                locationRequests = SafeParcelReader.createTypedList(parcel, readHeader, LocationRequest.CREATOR);
            } else if (fieldId == 2) {
                field2Flag = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId == 3) {
                field3Flag = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                configuration = SafeParcelReader.createParcelable(parcel, readHeader, zzae.CREATOR);
            }
        }
        // Throws if the loop did not stop exactly at endPosition.
        SafeParcelReader.ensureAtEnd(parcel, endPosition);
        return new LocationSettingsRequest(locationRequests, field2Flag, field3Flag, configuration);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationSettingsRequest[size];
    }
}
