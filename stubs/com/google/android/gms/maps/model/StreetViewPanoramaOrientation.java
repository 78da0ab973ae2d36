// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. A direction in a street view: tilt and bearing.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class StreetViewPanoramaOrientation extends AbstractSafeParcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<StreetViewPanoramaOrientation> CREATOR = new com.tuya.smart.common.light.StreetViewOrientationCreator();

    public float tilt;
    public float bearing;

    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeFloat(dest, 2, tilt);
        SafeParcelWriter.writeFloat(dest, 3, bearing);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
