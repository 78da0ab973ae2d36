/*
 * Rebuilds a ProxyRequest from a safe-parcel encoded Parcel. Reading runs from the header up to
 * the object's end position, storing fields 1 to 5 and field 1000. All other ids are skipped, and
 * after the end check the values are passed to the constructor.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // version comes from field id 1000, not the 1 to 5 range, and stays 0 when that field is
        // absent.
        int version = 0;
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        byte[] array = null;
        Bundle bundle = null;
        long j = 0;
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            // Id 1 is tested before the switch and read as a string; ids 2 to 5 are handled by the
            // switch cases.
            if (fieldId != 1) {
                switch(fieldId) {
                    case 2:
                        i = SafeParcelReader.readInt(parcel, readHeader);
                        break;
                    case 3:
                        j = SafeParcelReader.readLong(parcel, readHeader);
                        break;
                    case 4:
                        array = SafeParcelReader.createByteArray(parcel, readHeader);
                        break;
                    case 5:
                        bundle = SafeParcelReader.createBundle(parcel, readHeader);
                        break;
                    default:
                        // Inside default, 1000 is the only id still read; every other unknown id
                        // is skipped so extra fields do not break reading.
                        if (fieldId != 1000) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                        } else {
                            version = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        }
                }
            } else {
                string = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        // Fails when reading did not stop exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Constructor order is version first, then the values of ids 1 to 5 in order.
        return new ProxyRequest(version, string, i, j, array, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProxyRequest[i];
    }
}
