// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. The camera of a street view: zoom, tilt and bearing.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class StreetViewPanoramaCamera extends AbstractSafeParcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<StreetViewPanoramaCamera> CREATOR = new com.tuya.smart.common.light.StreetViewCameraCreator();

    public float zoom;
    public float tilt;
    public float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeFloat(dest, 2, zoom);
        SafeParcelWriter.writeFloat(dest, 3, tilt);
        SafeParcelWriter.writeFloat(dest, 4, bearing);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
