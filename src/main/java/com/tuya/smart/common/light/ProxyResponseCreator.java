/*
 * Rebuilds a ProxyResponse from a SafeParcel-encoded Parcel and creates typed arrays for it.
 * createFromParcel reads field headers up to the object's end offset, storing each known field and
 * skipping the rest. It then passes the collected values to the constructor.
 */
package com.tuya.smart.common.light;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      Bundle bundle = null;
      byte[] payload = null;
      PendingIntent pendingIntent = null;
      int resultCode = 0;
      int statusCode = 0;
      // Fields may come in any order, and ones never seen keep 0 or null.
      while (parcel.dataPosition() < end) {
         int readHeader = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(readHeader)) {
            case 1:
               statusCode = SafeParcelReader.readInt(parcel, readHeader);
               break;
            case 2:
               pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
               break;
            case 3:
               resultCode = SafeParcelReader.readInt(parcel, readHeader);
               break;
            case 4:
               bundle = SafeParcelReader.createBundle(parcel, readHeader);
               break;
            case 5:
               payload = SafeParcelReader.createByteArray(parcel, readHeader);
               break;
            // Unknown field ids are skipped by their own length, so data written with extra fields
            // still parses. Id 1000 carries the version code.
            default:
               if (SafeParcelReader.getFieldId(readHeader) != 1000) {
                  SafeParcelReader.skipUnknownField(parcel, readHeader);
                  break;
               } else {
                  versionCode = SafeParcelReader.readInt(parcel, readHeader);
                  break;
               }
         }
      }
      // Fails if reading did not stop exactly at the end offset recorded in the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ProxyResponse(versionCode, statusCode, pendingIntent, resultCode, bundle, payload);
   }

   @Override
   public final Object[] newArray(int i) {
      // Elements start as null.
      return new ProxyResponse[i];
   }
}
