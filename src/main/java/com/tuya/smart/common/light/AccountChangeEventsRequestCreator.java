/*
 * Rebuilds an AccountChangeEventsRequest from a SafeParcel-encoded Parcel by reading tagged fields
 * until the object's end position, then checking that the parcel stops exactly there. newArray
 * supplies typed arrays when such requests are unmarshalled as an array.
 */
package com.tuya.smart.common.light;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of this object's payload, and the loop below
        // reads fields only up to it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String accountName = null;
        int versionCode = 0;
        Account account = null;
        int eventIndex = 0;
        // Fields may come in any order. A repeated id keeps its last value, and an absent id
        // leaves its default of null or 0.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Any id other than 1 to 4 is skipped by its header length, so extra
                            // fields do not break decoding.
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                        } else {
                            account = SafeParcelReader.createParcelable(parcel, readHeader, Account.CREATOR);
                        }
                    } else {
                        accountName = SafeParcelReader.createString(parcel, readHeader);
                    }
                } else {
                    eventIndex = SafeParcelReader.readInt(parcel, readHeader);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The constructor takes fields in the order id 1, id 2, id 3, id 4, which differs from the
        // order in which the branches above test them.
        return new AccountChangeEventsRequest(versionCode, eventIndex, accountName, account);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountChangeEventsRequest[size];
    }
}
