/*
 * Rebuilds a GoogleSignInOptions from a safe-parcel encoded Parcel. Reading starts by taking the
 * object's end position from its header, then loops over field headers until that position,
 * storing each value by field id. Fields with ids 1 to 10 are read, and any other id is skipped.
 * Once the end check passes, the collected values go to the GoogleSignInOptions constructor in
 * field-id order.
 */
package com.tuya.smart.common.light;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the parcel position where this object's data ends, which
        // bounds the loop below.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        Account account = null;
        String string = null;
        String string2 = null;
        ArrayList arrayList2 = null;
        String string3 = null;
        // Each local keeps this default (0, false or null) when its field id is absent from the
        // parcel, so a parcel with fewer fields still builds an object.
        int i = 0;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        // If a field id occurs twice, the later read overwrites the earlier value.
        while (parcel.dataPosition() < validateObjectHeader) {
            // The header read here gives the field id that selects the case below.
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    // Lists and nested objects are built with the element type's CREATOR, so
                    // Scope, Account and the extension type each parse their own parts.
                    arrayList = SafeParcelReader.createTypedList(parcel, readHeader, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.createParcelable(parcel, readHeader, Account.CREATOR);
                    break;
                case 4:
                    z = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 5:
                    z2 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    z3 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 7:
                    string = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    string2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    arrayList2 = SafeParcelReader.createTypedList(parcel, readHeader, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    string3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end position, so a field that runs past the
        // object's length is not silently accepted.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new GoogleSignInOptions(i, arrayList, account, z, z2, z3, string, string2, arrayList2, string3);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a GoogleSignInOptions array of length i, as Parcelable.Creator requires for
        // arrays of this type.
        return new GoogleSignInOptions[i];
    }
}
