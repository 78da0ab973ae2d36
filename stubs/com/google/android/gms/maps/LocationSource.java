// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. A source of location fixes for the my-location layer.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
