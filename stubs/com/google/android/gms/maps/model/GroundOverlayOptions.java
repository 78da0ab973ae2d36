// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. The settings of an image laid on the map.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.IBinder;

public class GroundOverlayOptions extends AbstractSafeParcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<GroundOverlayOptions> CREATOR = new com.tuya.smart.common.light.GroundOverlayOptionsCreator();

    public IBinder image;
    public LatLng location;
    public float width;
    public float height;
    public LatLngBounds bounds;
    public float bearing;
    public float zIndex;
    public boolean visible;
    public float transparency;
    public float anchorU;
    public float anchorV;
    public boolean clickable;

    /**
     * The public class starts visible with its anchor at 0.5, 0.5 and takes its image as a
     * BitmapDescriptor through chained setters; this stub leaves every field at zero, false or
     * null and holds the image as an IBinder.
     */
    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions(IBinder image, LatLng location, float width, float height, LatLngBounds bounds, float bearing, float zIndex, boolean visible, float transparency, float anchorU, float anchorV, boolean clickable) {
        this.image = image;
        this.location = location;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.bearing = bearing;
        this.zIndex = zIndex;
        this.visible = visible;
        this.transparency = transparency;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.clickable = clickable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeIBinder(dest, 2, image, false);
        SafeParcelWriter.writeParcelable(dest, 3, location, flags, false);
        SafeParcelWriter.writeFloat(dest, 4, width);
        SafeParcelWriter.writeFloat(dest, 5, height);
        SafeParcelWriter.writeParcelable(dest, 6, bounds, flags, false);
        SafeParcelWriter.writeFloat(dest, 7, bearing);
        SafeParcelWriter.writeFloat(dest, 8, zIndex);
        SafeParcelWriter.writeBoolean(dest, 9, visible);
        SafeParcelWriter.writeFloat(dest, 10, transparency);
        SafeParcelWriter.writeFloat(dest, 11, anchorU);
        SafeParcelWriter.writeFloat(dest, 12, anchorV);
        SafeParcelWriter.writeBoolean(dest, 13, clickable);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
