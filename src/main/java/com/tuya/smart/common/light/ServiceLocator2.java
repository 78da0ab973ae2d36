/*
 * Rebuilds a Play services TokenData from a SafeParcelable-encoded Parcel. It reads the object
 * header to find where the object ends, then reads tagged fields one at a time by field id until
 * that position. Fields absent from the parcel keep their defaults (null, 0 or false), and unknown
 * ids are skipped.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ServiceLocator2 implements Parcelable.Creator<TokenData> {
    @Override // android.os.Parcelable.Creator
    public final TokenData createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the parcel offset where this object's data ends, and the
        // loop below stops there.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String token = null;
        Long expirationTimeSecs = null;
        ArrayList<String> grantedScopes = null;
        String scopeData = null;
        int versionCode = 0;
        boolean isCached = false;
        boolean isSnowballed = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    token = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    expirationTimeSecs = SafeParcelReader.readLongObject(parcel, readHeader);
                    break;
                case 4:
                    isCached = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 5:
                    isSnowballed = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    grantedScopes = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 7:
                    scopeData = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    // Skipping unknown ids lets a parcel written with extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails if reading did not finish exactly at the object end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow field ids 1 to 7 in order.
        return new TokenData(versionCode, token, expirationTimeSecs, isCached, isSnowballed, grantedScopes, scopeData);
    }

    @Override // android.os.Parcelable.Creator
    public final TokenData[] newArray(int i) {
        return new TokenData[i];
    }
}
