// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. The settings of a circle drawn on the map.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.List;

public class CircleOptions extends AbstractSafeParcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<CircleOptions> CREATOR = new com.tuya.smart.common.light.CircleOptionsCreator();

    public LatLng center;
    public double radius;
    public float strokeWidth;
    public int strokeColor;
    public int fillColor;
    public float zIndex;
    public boolean visible;
    public boolean clickable;
    public List<PatternItem> strokePattern;

    /**
     * The public class starts with a 10-pixel black stroke and visible set to true; this stub
     * leaves every field at zero, false or null and has no chained setters.
     */
    public CircleOptions() {
    }

    public CircleOptions(LatLng center, double radius, float strokeWidth, int strokeColor, int fillColor, float zIndex, boolean visible, boolean clickable, List<PatternItem> strokePattern) {
        this.center = center;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.zIndex = zIndex;
        this.visible = visible;
        this.clickable = clickable;
        this.strokePattern = strokePattern;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 2, center, flags, false);
        SafeParcelWriter.writeDouble(dest, 3, radius);
        SafeParcelWriter.writeFloat(dest, 4, strokeWidth);
        SafeParcelWriter.writeInt(dest, 5, strokeColor);
        SafeParcelWriter.writeInt(dest, 6, fillColor);
        SafeParcelWriter.writeFloat(dest, 7, zIndex);
        SafeParcelWriter.writeBoolean(dest, 8, visible);
        SafeParcelWriter.writeBoolean(dest, 9, clickable);
        SafeParcelWriter.writeTypedList(dest, 10, strokePattern, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
