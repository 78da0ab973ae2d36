// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. The settings of a marker on the map.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.IBinder;

public class MarkerOptions extends AbstractSafeParcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<MarkerOptions> CREATOR = new com.tuya.smart.common.light.MarkerOptionsCreator();

    public LatLng position;
    public String title;
    public String snippet;
    public IBinder icon;
    public float anchorU;
    public float anchorV;
    public boolean draggable;
    public boolean visible;
    public boolean flat;
    public float rotation;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public float alpha;
    public float zIndex;

    /**
     * The public class starts with its anchor at 0.5, 1.0, its info-window anchor at 0.5, 0, alpha
     * 1 and visible true, and takes its icon as a BitmapDescriptor through chained setters; this
     * stub leaves every field at zero, false or null.
     */
    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position, String title, String snippet, IBinder icon, float anchorU, float anchorV, boolean draggable, boolean visible, boolean flat, float rotation, float infoWindowAnchorU, float infoWindowAnchorV, float alpha, float zIndex) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.draggable = draggable;
        this.visible = visible;
        this.flat = flat;
        this.rotation = rotation;
        this.infoWindowAnchorU = infoWindowAnchorU;
        this.infoWindowAnchorV = infoWindowAnchorV;
        this.alpha = alpha;
        this.zIndex = zIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 2, position, flags, false);
        SafeParcelWriter.writeString(dest, 3, title, false);
        SafeParcelWriter.writeString(dest, 4, snippet, false);
        SafeParcelWriter.writeIBinder(dest, 5, icon, false);
        SafeParcelWriter.writeFloat(dest, 6, anchorU);
        SafeParcelWriter.writeFloat(dest, 7, anchorV);
        SafeParcelWriter.writeBoolean(dest, 8, draggable);
        SafeParcelWriter.writeBoolean(dest, 9, visible);
        SafeParcelWriter.writeBoolean(dest, 10, flat);
        SafeParcelWriter.writeFloat(dest, 11, rotation);
        SafeParcelWriter.writeFloat(dest, 12, infoWindowAnchorU);
        SafeParcelWriter.writeFloat(dest, 13, infoWindowAnchorV);
        SafeParcelWriter.writeFloat(dest, 14, alpha);
        SafeParcelWriter.writeFloat(dest, 15, zIndex);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
