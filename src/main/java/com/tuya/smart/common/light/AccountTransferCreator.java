/*
 * Rebuilds a zzt from a Parcel in the SafeParcelable layout. It reads the object header to find
 * where this object's data ends, then reads one field header at a time and stores field ids 1 to 6
 * in local variables. Each id it reads goes into a set, so the result can tell a field that was
 * present from one left at its default. Unknown ids are skipped, and newArray returns the typed
 * array that the Parcelable framework asks for.
 */
package com.tuya.smart.common.light;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class AccountTransferCreator implements Parcelable.Creator {
    public AccountTransferCreator() {}

    @Override
    public final  Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's payload, and the loop below
        // reads fields until the parcel reaches it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults (0 or null), and only the set shows
        // whether an explicit 0 was actually written.
        Set<Integer> set = new HashSet<>();
        int version = 0;
        String text = null;
        int code = 0;
        byte[] bytes = null;
        PendingIntent pendingIntent = null;
        DeviceMetaData deviceMetaData = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, readHeader);
                    set.add(1);
                    break;
                }
                case 2: {
                    text = SafeParcelReader.createString(parcel, readHeader);
                    set.add(2);
                    break;
                }
                case 3: {
                    code = SafeParcelReader.readInt(parcel, readHeader);
                    set.add(3);
                    break;
                }
                case 4: {
                    bytes = SafeParcelReader.createByteArray(parcel, readHeader);
                    set.add(4);
                    break;
                }
                case 5: {
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    set.add(5);
                    break;
                }
                case 6: {
                    deviceMetaData = SafeParcelReader.createParcelable(parcel, readHeader, DeviceMetaData.CREATOR);
                    set.add(6);
                    break;
                }
                default:
                    // Skipping by the size in the field header keeps the parcel aligned on the
                    // next field, so data from a newer writer still parses.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
            }
        }
        // If a field's declared size carried reading past the end, the position no longer matches,
        // and the parse fails instead of returning a partly read object.
        if (parcel.dataPosition() != validateObjectHeader) {
            throw new SafeParcelReader.ParseException(
                    new StringBuilder(37).append("Overread allowed size end=").append(validateObjectHeader).toString(),
                    parcel);
        }
        return new zzt(set, version, text, code, bytes, pendingIntent, deviceMetaData);
    }

    @Override
    public final  Object[] newArray(int size) {
        return new zzt[size];
    }
}
