/*
 * Rebuilds a map marker's options from a Parcel written in the Play services safe-parcel layout.
 * createFromParcel reads the object header to learn where the object ends. It then reads one field
 * after another, each tagged with a numeric id, into locals that start at default values. Finally
 * it passes them all to the MarkerOptions constructor. newArray supplies the typed array that
 * Parcelable.Creator requires.
 */
package com.tuya.smart.common.light;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MarkerOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's fields end, and the loop below stops
        // there.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);

        // Each local keeps its default when its field id is missing from the parcel. For example,
        // the info-window anchor U stays 0.5 and alpha stays 1.0.
        LatLng latLng = null;
        String title = null;
        String snippet = null;
        IBinder icon = null;
        float anchorU = 0.0F;
        float anchorV = 0.0F;
        boolean draggable = false;
        boolean visible = false;
        boolean flat = false;
        float rotation = 0.0F;
        float infoWindowAnchorU = 0.5F;
        float infoWindowAnchorV = 0.0F;
        float alpha = 1.0F;
        float zIndex = 0.0F;

        while (parcel.dataPosition() < validateObjectHeader) {
            // Each header packs a field id with that field's size, and the id selects the local to
            // fill.
            int readHeader = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(readHeader)) {

                case 2:
                    latLng = SafeParcelReader.createParcelable(
                            parcel, readHeader, LatLng.CREATOR);
                    // Every handled case ends with continue, so only ids not listed here, such as
                    // 1 or anything above 15, reach the skip call.
                    continue;

                case 3:
                    title = SafeParcelReader.createString(parcel, readHeader);
                    continue;

                case 4:
                    snippet = SafeParcelReader.createString(parcel, readHeader);
                    continue;

                case 5:
                    icon = SafeParcelReader.readIBinder(parcel, readHeader);
                    continue;

                case 6:
                    anchorU = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;

                case 7:
                    anchorV = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;

                case 8:
                    draggable = SafeParcelReader.readBoolean(parcel, readHeader);
                    continue;

                case 9:
                    visible = SafeParcelReader.readBoolean(parcel, readHeader);
                    continue;

                case 10:
                    flat = SafeParcelReader.readBoolean(parcel, readHeader);
                    continue;

                case 11:
                    rotation = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;

                case 12:
                    infoWindowAnchorU = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;

                case 13:
                    infoWindowAnchorV = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;

                case 14:
                    alpha = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;

                case 15:
                    zIndex = SafeParcelReader.readFloat(parcel, readHeader);
                    continue;

            }

            // An unrecognized field is skipped by its recorded size, so the next header is still
            // read from the right position.
            SafeParcelReader.skipUnknownField(parcel, readHeader);
        }

        // Checks that reading stopped exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);

        // Arguments must follow the constructor's parameter order. Swapping two floats, such as an
        // anchor and an info-window anchor, would still compile but put values in the wrong
        // fields.
        return new MarkerOptions(
                latLng,
                title,
                snippet,
                icon,
                anchorU,
                anchorV,
                draggable,
                visible,
                flat,
                rotation,
                infoWindowAnchorU,
                infoWindowAnchorV,
                alpha,
                zIndex);
    }


    @Override
    public final Object[] newArray(int i) {
        // Returns a MarkerOptions array of the requested size, typed as Object[] to match the raw
        // Creator interface.
        return new MarkerOptions[i];
    }

}
