/*
 * Rebuilds a Google Play services Credential from a Parcel written in the SafeParcel layout.
 * createFromParcel first reads the object header to learn where this object's data ends. It then
 * loops over tagged fields, storing each known field id into a local and skipping the rest.
 * Finally it checks that reading stopped exactly at the end before calling the Credential
 * constructor. Any field absent from the parcel stays null. newArray supplies typed Credential
 * arrays.
 */
package com.tuya.smart.common.light;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String password = null;
        // The returned offset marks the end of this object's data, and the loop below reads only
        // up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String familyName = null;
        Uri uri = null;
        ArrayList arrayList = null;
        String givenName = null;
        String accountType = null;
        String name = null;
        String id = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 1 to 6, 9 and 10 map to id, name, uri, token list, password, account type, given
            // name and family name. continue and break act alike here, since nothing follows the
            // switch inside the loop.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.createString(parcel, header);
                    continue;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 4:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
                    break;
                case 6:
                    accountType = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    givenName = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    familyName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    password = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping uses the size in the field header, so a parcel with extra fields
                    // still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This fails if the position did not land exactly on end, which catches a malformed or
        // misread object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order differs from the field-id order: password (id 5) comes fifth, after
        // the token list (id 4).
        return new Credential(id, name, uri, arrayList, password, accountType, givenName, familyName);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Credential[i];
    }
}
