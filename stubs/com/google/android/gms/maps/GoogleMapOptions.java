// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. The settings a map starts with; byte fields hold -1 (unset), 0 (false) or 1 (true).
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Unlike the public class, which keeps these settings private behind chained setters such as
 * zoomControlsEnabled(boolean), getters returning Boolean and createFromAttributes, this stub
 * exposes them as public fields and has none of those methods.
 */
public class GoogleMapOptions extends AbstractSafeParcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<GoogleMapOptions> CREATOR = new com.tuya.smart.common.light.GoogleMapOptionsCreator();

    public byte zOrderOnTop;
    public byte useViewLifecycleInFragment;
    public int mapType;
    public CameraPosition camera;
    public byte zoomControlsEnabled;
    public byte compassEnabled;
    public byte scrollGesturesEnabled;
    public byte zoomGesturesEnabled;
    public byte tiltGesturesEnabled;
    public byte rotateGesturesEnabled;
    public byte liteMode;
    public byte mapToolbarEnabled;
    public byte ambientEnabled;
    public Float minZoomPreference;
    public Float maxZoomPreference;
    public LatLngBounds latLngBoundsForCameraTarget;
    public byte scrollGesturesEnabledDuringRotateOrZoom;

    public GoogleMapOptions() {
        zOrderOnTop = -1;
        useViewLifecycleInFragment = -1;
        zoomControlsEnabled = -1;
        compassEnabled = -1;
        scrollGesturesEnabled = -1;
        zoomGesturesEnabled = -1;
        tiltGesturesEnabled = -1;
        rotateGesturesEnabled = -1;
        liteMode = -1;
        mapToolbarEnabled = -1;
        ambientEnabled = -1;
        scrollGesturesEnabledDuringRotateOrZoom = -1;
    }

    public GoogleMapOptions(byte zOrderOnTop, byte useViewLifecycleInFragment, int mapType, CameraPosition camera, byte zoomControlsEnabled, byte compassEnabled, byte scrollGesturesEnabled, byte zoomGesturesEnabled, byte tiltGesturesEnabled, byte rotateGesturesEnabled, byte liteMode, byte mapToolbarEnabled, byte ambientEnabled, Float minZoomPreference, Float maxZoomPreference, LatLngBounds latLngBoundsForCameraTarget, byte scrollGesturesEnabledDuringRotateOrZoom) {
        this.zOrderOnTop = zOrderOnTop;
        this.useViewLifecycleInFragment = useViewLifecycleInFragment;
        this.mapType = mapType;
        this.camera = camera;
        this.zoomControlsEnabled = zoomControlsEnabled;
        this.compassEnabled = compassEnabled;
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        this.zoomGesturesEnabled = zoomGesturesEnabled;
        this.tiltGesturesEnabled = tiltGesturesEnabled;
        this.rotateGesturesEnabled = rotateGesturesEnabled;
        this.liteMode = liteMode;
        this.mapToolbarEnabled = mapToolbarEnabled;
        this.ambientEnabled = ambientEnabled;
        this.minZoomPreference = minZoomPreference;
        this.maxZoomPreference = maxZoomPreference;
        this.latLngBoundsForCameraTarget = latLngBoundsForCameraTarget;
        this.scrollGesturesEnabledDuringRotateOrZoom = scrollGesturesEnabledDuringRotateOrZoom;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeByte(dest, 2, zOrderOnTop);
        SafeParcelWriter.writeByte(dest, 3, useViewLifecycleInFragment);
        SafeParcelWriter.writeInt(dest, 4, mapType);
        SafeParcelWriter.writeParcelable(dest, 5, camera, flags, false);
        SafeParcelWriter.writeByte(dest, 6, zoomControlsEnabled);
        SafeParcelWriter.writeByte(dest, 7, compassEnabled);
        SafeParcelWriter.writeByte(dest, 8, scrollGesturesEnabled);
        SafeParcelWriter.writeByte(dest, 9, zoomGesturesEnabled);
        SafeParcelWriter.writeByte(dest, 10, tiltGesturesEnabled);
        SafeParcelWriter.writeByte(dest, 11, rotateGesturesEnabled);
        SafeParcelWriter.writeByte(dest, 12, liteMode);
        SafeParcelWriter.writeByte(dest, 14, mapToolbarEnabled);
        SafeParcelWriter.writeByte(dest, 15, ambientEnabled);
        SafeParcelWriter.writeFloatObject(dest, 16, minZoomPreference, false);
        SafeParcelWriter.writeFloatObject(dest, 17, maxZoomPreference, false);
        SafeParcelWriter.writeParcelable(dest, 18, latLngBoundsForCameraTarget, flags, false);
        SafeParcelWriter.writeByte(dest, 19, scrollGesturesEnabledDuringRotateOrZoom);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
