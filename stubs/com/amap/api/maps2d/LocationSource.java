// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
// A source of location fixes for the my-location layer.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
