/*
 * Rebuilds a GoogleMapOptions from a Parcel written in SafeParcel format. It reads the object
 * header to find where the object ends, then reads field headers in a loop. Each known field id is
 * stored into a local, and any unknown id is skipped. Fields absent from the parcel keep their
 * defaults: -1 for the byte fields, 0 for the int, and null for the floats and nested objects.
 * After the loop it checks that the read position matches the end, then passes all values to the
 * GoogleMapOptions constructor.
 */
package com.tuya.smart.common.light;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class GoogleMapOptionsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // end is the absolute parcel position just past this object, and reading stops there even if
    // more data follows.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    CameraPosition cameraPosition = null;
    Float field16 = null;
    Float field17 = null;
    LatLngBounds latLngBounds = null;
    byte field2 = -1;
    byte field3 = -1;
    int field4 = 0;
    byte field6 = -1;
    byte field7 = -1;
    byte field8 = -1;
    byte field9 = -1;
    byte field10 = -1;
    byte field11 = -1;
    byte field12 = -1;
    byte field14 = -1;
    byte field15 = -1;
    byte field19 = -1;

    // Fields are keyed by their SafeParcel field id
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // Case order does not matter, because each header's id picks its branch. A repeated id
      // simply overwrites the earlier value.
      switch (SafeParcelReader.getFieldId(header)) {
        case 16:
          field16 = SafeParcelReader.readFloatObject(parcel, header);
          break;
        case 15:
          field15 = SafeParcelReader.readByte(parcel, header);
          break;
        case 14:
          field14 = SafeParcelReader.readByte(parcel, header);
          break;
        case 12:
          field12 = SafeParcelReader.readByte(parcel, header);
          break;
        case 11:
          field11 = SafeParcelReader.readByte(parcel, header);
          break;
        case 10:
          field10 = SafeParcelReader.readByte(parcel, header);
          break;
        case 9:
          field9 = SafeParcelReader.readByte(parcel, header);
          break;
        case 8:
          field8 = SafeParcelReader.readByte(parcel, header);
          break;
        case 7:
          field7 = SafeParcelReader.readByte(parcel, header);
          break;
        case 6:
          field6 = SafeParcelReader.readByte(parcel, header);
          break;
        case 5:
          cameraPosition =
              SafeParcelReader.createParcelable(
                  parcel,
                  header,
                  CameraPosition.CREATOR);
          break;
        case 4:
          field4 = SafeParcelReader.readInt(parcel, header);
          break;
        case 3:
          field3 = SafeParcelReader.readByte(parcel, header);
          break;
        case 2:
          field2 = SafeParcelReader.readByte(parcel, header);
          break;
        case 19:
          field19 = SafeParcelReader.readByte(parcel, header);
          break;
        case 18:
          latLngBounds =
              SafeParcelReader.createParcelable(
                  parcel,
                  header,
                  LatLngBounds.CREATOR);
          break;
        case 17:
          field17 = SafeParcelReader.readFloatObject(parcel, header);
          break;
        default:
          // Skipping by the size in the header keeps the loop aligned with the next field, so ids
          // without a case do not break the read.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Fails if the position differs from end, for example when a field's size ran past the object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow field ids 2 through 19. Ids 1 and 13 have no case and are skipped, so
    // nothing is passed for them.
    return new GoogleMapOptions(
        field2,
        field3,
        field4,
        cameraPosition,
        field6,
        field7,
        field8,
        field9,
        field10,
        field11,
        field12,
        field14,
        field15,
        field16,
        field17,
        latLngBounds,
        field19);
  }

  @Override
  public final Object[] newArray(int i) {
    // Typed as GoogleMapOptions[] so callers can cast the Object[] result; every entry starts as
    // null.
    return new GoogleMapOptions[i];
  }
}
