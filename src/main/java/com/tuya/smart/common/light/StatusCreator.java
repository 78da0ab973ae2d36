/*
 * Rebuilds a zzah from a safe-parcel. It reads field headers until the object's end position,
 * taking field 1 as an int, field 2 as a String and field 3 as a PendingIntent, and skips any
 * other field id.
 */
package com.tuya.smart.common.light;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzah;

public final class StatusCreator implements Parcelable.Creator {

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int i) {
    return new zzah[i];
  }

  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Fields that are absent from the parcel keep these defaults: a null string, 0 for the int and
    // a null PendingIntent.
    String str = null;
    int i = 0;
    PendingIntent pendingIntent = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        i = SafeParcelReader.readInt(parcel, readHeader);
      } else if (fieldId == 2) {
        str = SafeParcelReader.createString(parcel, readHeader);
      } else if (fieldId != 3) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
      }
    }
    // Throws if reading did not stop exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new zzah(i, str, pendingIntent);
  }
}
