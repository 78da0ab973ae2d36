// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. Told when the map is ready to use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
