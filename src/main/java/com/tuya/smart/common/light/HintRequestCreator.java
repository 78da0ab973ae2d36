/*
 * Rebuilds a HintRequest from a Parcel written in the Play services SafeParcel layout.
 * createFromParcel reads the object header to find where the object ends, then loops over field
 * headers and dispatches on each field id to fill local variables until it reaches that end
 * position. ensureAtEnd then checks that the reading stopped exactly at the end. Unknown field ids
 * are skipped, so parcels with extra fields still load, and fields not present keep their defaults
 * of null, false or 0.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HintRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just past this object, and the loop condition
        // depends on it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] stringArray = null;
        CredentialPickerConfig pickerConfig = null;
        String str = null;
        String str2 = null;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag5 = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    pickerConfig = SafeParcelReader.createParcelable(parcel, readHeader, CredentialPickerConfig.CREATOR);
                    break;
                case 2:
                    flag2 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 3:
                    flag3 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 4:
                    stringArray = SafeParcelReader.createStringArray(parcel, readHeader);
                    break;
                case 5:
                    flag5 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 6:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the field ids: id 1000 comes first, then ids 1 to 7
        // in order.
        return new HintRequest(versionCode, pickerConfig, flag2, flag3, stringArray, flag5, str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed as HintRequest[] so that unmarshalling a Parcelable array gets the
        // right element type.
        return new HintRequest[i];
    }
}
