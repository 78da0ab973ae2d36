/*
 * Rebuilds Google ID-token sign-in options from a Parcel. createFromParcel reads fields by numeric
 * id until the object's end position, and fields that are absent keep the defaults false and null.
 * newArray supplies the typed array that Parcelable needs.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GoogleIdTokenRequestOptionsCreator implements Parcelable.Creator<BeginSignInRequest.GoogleIdTokenRequestOptions> {
    @Override
    public BeginSignInRequest.GoogleIdTokenRequestOptions createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        boolean supported = false;
        String nonce = null;
        String serverClientId = null;
        boolean filterByAuthorizedAccounts = false;

        // Field ids map as follows: 1 is supported, 2 is the server client id, 3 is the nonce and
        // 4 is filter-by-authorized-accounts. Any other id is skipped over, so an unknown field
        // does not stop the read.
        while(in.dataPosition() < end) {
            int fieldId = SafeParcelReader.readHeader(in);
            switch(SafeParcelReader.getFieldId(fieldId)) {
                case 1:
                    supported = SafeParcelReader.readBoolean(in, fieldId);
                    break;
                case 2:
                    serverClientId = SafeParcelReader.createString(in, fieldId);
                    break;
                case 3:
                    nonce = SafeParcelReader.createString(in, fieldId);
                    break;
                case 4:
                    filterByAuthorizedAccounts = SafeParcelReader.readBoolean(in, fieldId);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, fieldId);
            }
        }

        // Throws if reading stopped anywhere other than the end position given by the object
        // header.
        SafeParcelReader.ensureAtEnd(in, end);
        return new BeginSignInRequest.GoogleIdTokenRequestOptions(supported, serverClientId, nonce, filterByAuthorizedAccounts);
    }

    @Override
    public BeginSignInRequest.GoogleIdTokenRequestOptions[] newArray(int size) {
        return new BeginSignInRequest.GoogleIdTokenRequestOptions[size];
    }
}
