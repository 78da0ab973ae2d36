/*
 * Rebuilds a LocationAvailability from a Parcel in the SafeParcelable field format. The method
 * reads the object header to find where its fields end, then loops over field headers, storing
 * fields 1 to 5 by id and skipping any other id. At the end position it checks the position and
 * constructs the object. Fields absent from the parcel keep the defaults assigned before the loop.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.zzaj;

public final class LocationAvailabilityCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Returns the end position of this object's data, and the loop reads fields only until it
        // reaches that point.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int status = 1000;
        long elapsedTime = 0L;
        zzaj statusEntries[] = null;
        int firstStatus = 1;
        int secondStatus = 1;
        do
        {
            if(parcel.dataPosition() < end)
            {
                int header = SafeParcelReader.readHeader(parcel);
                switch(SafeParcelReader.getFieldId(header))
                {
                default:
                    // Skipping unknown ids lets parcels that carry extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    firstStatus = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondStatus = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    elapsedTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    status = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    statusEntries = (zzaj[])SafeParcelReader.createTypedArray(parcel, header, zzaj.CREATOR);
                    break;

                }
            } else
            {
                // Verifies that reading stopped exactly at the object's end before the instance is
                // built.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor order differs from the field ids: field 4 is passed first, then
                // fields 1, 2, 3 and 5.
                return new LocationAvailability(status, firstStatus, secondStatus, elapsedTime, statusEntries);
            }
        } while(true);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Supplies a typed array for Parcelable, with every slot starting as null.
        return new LocationAvailability[size];
    }

}
