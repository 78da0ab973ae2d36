/*
 * Rebuilds a LatLngBounds from a Parcel written in the SafeParcel layout. It reads field headers
 * until it reaches the end offset taken from the object header, keeps fields 2 and 3 as the two
 * corner points, and skips any other field id.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator
implements Parcelable.Creator
{

 public LatLngBoundsCreator()
 {
 }

 public final Object createFromParcel(Parcel parcel)
 {
  int i = SafeParcelReader.validateObjectHeader(parcel);
  LatLng latlng1 = null;
  LatLng latlng = null;
  while(parcel.dataPosition() < i) 
  {
   int j = SafeParcelReader.readHeader(parcel);
   switch(SafeParcelReader.getFieldId(j))
   {
   // Unknown field ids are skipped by their recorded size, so extra fields in the parcel do not
   // break parsing.
   default:
    SafeParcelReader.skipUnknownField(parcel, j);
    break;

   case 2:
    latlng1 = SafeParcelReader.createParcelable(parcel, j, LatLng.CREATOR);
    break;

   case 3:
    latlng = SafeParcelReader.createParcelable(parcel, j, LatLng.CREATOR);
    break;
   }
  }
  // Fails if the read position does not land exactly on the end offset from the object header.
  SafeParcelReader.ensureAtEnd(parcel, i);
  // A field that never appeared stays null and is passed to the constructor as null.
  return new LatLngBounds(latlng1, latlng);
 }

 public final Object[] newArray(int i)
 {
  return new LatLngBounds[i];
 }
}
