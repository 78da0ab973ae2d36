/*
 * Rebuilds a CircleOptions from a parcel written in SafeParcel format. createFromParcel reads the
 * object header to learn where this object's data ends, then reads one field header at a time and
 * switches on its field id, storing each value in a local. Fields that never appear keep the
 * defaults set before the loop. The collected locals go to the CircleOptions constructor only
 * after the end position is checked. newArray fills the array half of the Parcelable.Creator
 * contract.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;

public final class CircleOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Holds the end position of this object's data, and the loop below reads until the parcel
        // position reaches it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent fields: no center and no stroke pattern, zero radius, width and
        // z-index, colors 0, not visible and not clickable.
        LatLng center = null;
        ArrayList<PatternItem> strokePattern = null;
        float strokeWidth = 0.0f;
        float zIndex = 0.0f;
        int strokeColor = 0;
        int fillColor = 0;
        double radius = 0.0d;
        boolean visible = false;
        boolean clickable = false;
        // Any field id without a case, such as one from a newer writer, is skipped whole so the
        // next header still lines up.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    center = SafeParcelReader.createParcelable(parcel, readHeader, LatLng.CREATOR);
                    break;
                case 3:
                    radius = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 4:
                    strokeWidth = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 5:
                    strokeColor = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 6:
                    fillColor = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 7:
                    zIndex = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 8:
                    visible = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 9:
                    clickable = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 10:
                    strokePattern = SafeParcelReader.createTypedList(parcel, readHeader, PatternItem.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end position given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new CircleOptions(center, radius, strokeWidth, strokeColor, fillColor, zIndex, visible, clickable, strokePattern);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CircleOptions[size];
    }
}
