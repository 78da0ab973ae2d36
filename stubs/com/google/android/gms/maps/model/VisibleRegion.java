// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. The four corners of the visible map and their bounds.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class VisibleRegion extends AbstractSafeParcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<VisibleRegion> CREATOR = new com.tuya.smart.common.light.VisibleRegionCreator();

    /**
     * These fields can be reassigned in this stub, unlike the Maps SDK, whose fields are final;
     * equals also stays identity here, where the SDK compares all five values.
     */
    public LatLng nearLeft;
    public LatLng nearRight;
    public LatLng farLeft;
    public LatLng farRight;
    public LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 2, nearLeft, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, nearRight, flags, false);
        SafeParcelWriter.writeParcelable(dest, 4, farLeft, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, farRight, flags, false);
        SafeParcelWriter.writeParcelable(dest, 6, latLngBounds, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
