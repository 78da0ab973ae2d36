/*
 * Rebuilds a GroundOverlayOptions from a Parcel in the SafeParcelable format. The header check
 * gives the offset where the object ends. The loop then reads one field header at a time and
 * dispatches on its field id to read the matching typed value. Unknown ids are skipped, so extra
 * fields do not break parsing. Any field absent from the parcel keeps the default set here. For
 * example, a parcel without field 9 yields an overlay with visible false.
 */
package com.tuya.smart.common.light;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * GroundOverlayOptions 创建者
 */
public final class GroundOverlayOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Holds the parcel position where this object's data ends, not a field count.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        LatLng location = null;
        LatLngBounds bounds = null;
        float width = 0.0f;
        float height = 0.0f;
        float bearing = 0.0f;
        float zIndex = 0.0f;
        boolean visible = false;
        float transparency = 0.0f;
        float anchorU = 0.0f;
        float anchorV = 0.0f;
        boolean clickable = false;
        // Runs until the read position reaches that end offset.
        while (parcel.dataPosition() < validateObjectHeader) {
            // The header encodes both the field id and the size of its data; the read calls below
            // use it.
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, readHeader);
                    continue;
                case 3:
                    location = SafeParcelReader.createParcelable(parcel, readHeader, LatLng.CREATOR);
                    continue;
                case 4:
                    width = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;
                case 5:
                    height = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;
                case 6:
                    bounds = SafeParcelReader.createParcelable(parcel, readHeader, LatLngBounds.CREATOR);
                    continue;
                case 7:
                    bearing = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;
                case 8:
                    zIndex = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;
                case 9:
                    visible = SafeParcelReader.readBoolean(parcel, readHeader);
                    continue;
                case 10:
                    transparency = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;
                case 11:
                    anchorU = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;
                case 12:
                    anchorV = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;
                case 13:
                    clickable = SafeParcelReader.readBoolean(parcel, readHeader);
                    continue;
                // Uses the size encoded in the header to move past data for ids not listed.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    continue;
            }
        }
        // Checks that reading stopped exactly at the end offset and fails otherwise.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments go by position, so the many float values must stay in the constructor's order;
        // swapping two of them would still compile.
        return new GroundOverlayOptions(binder, location, width, height, bounds, bearing, zIndex, visible, transparency, anchorU, anchorV, clickable);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array of the requested length, as Parcelable.Creator requires for
        // arrays.
        return new GroundOverlayOptions[i];
    }

}
