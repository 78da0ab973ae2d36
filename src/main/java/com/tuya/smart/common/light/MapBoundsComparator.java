/*
 * Decides whether two map viewports differ enough to matter by comparing their centres and their
 * latitude and longitude spans. The tolerance for each axis comes from the smaller of the two
 * spans on that axis. If any one of the four comparisons exceeds its tolerance, the viewports
 * count as different.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapBoundsComparator {

    public static boolean isSignificantlyDifferent(LatLngBounds bounds1, LatLngBounds bounds2) {
        LatLng center1 = bounds1.getCenter();
        double lat1 = center1.latitude;
        double lng1 = center1.longitude;
        double latSpan1 = bounds1.northeast.latitude - bounds1.southwest.latitude;
        double lngSpan1 = bounds1.northeast.longitude - bounds1.southwest.longitude;

        LatLng center2 = bounds2.getCenter();
        double lat2 = center2.latitude;
        double lng2 = center2.longitude;
        double latSpan2 = bounds2.northeast.latitude - bounds2.southwest.latitude;
        double lngSpan2 = bounds2.northeast.longitude - bounds2.southwest.longitude;

        double latDelta = latitudeThreshold(bounds1, bounds2);
        double lngDelta = longitudeThreshold(bounds1, bounds2);

        // Example: latitude spans of 0.256 and 0.512 give a threshold of 0.256 / 2560 = 0.0001, so
        // centres 0.0002 apart in latitude return true, while centres 0.00005 apart do not.
        return exceedsThreshold(lat1, lat2, latDelta) ||
                exceedsThreshold(lng1, lng2, lngDelta) ||
                exceedsThreshold(latSpan1, latSpan2, latDelta) ||
                exceedsThreshold(lngSpan1, lngSpan2, lngDelta);
    }

    // Tolerance is a small fraction of the smaller of the two spans
    public static double longitudeThreshold(LatLngBounds bounds1, LatLngBounds bounds2) {
        return Math.min(Math.abs(bounds1.northeast.longitude - bounds1.southwest.longitude),
                Math.abs(bounds2.northeast.longitude - bounds2.southwest.longitude)) / 2560.0;
    }

    public static double latitudeThreshold(LatLngBounds bounds1, LatLngBounds bounds2) {
        return Math.min(Math.abs(bounds1.northeast.latitude - bounds1.southwest.latitude),
                Math.abs(bounds2.northeast.latitude - bounds2.southwest.latitude)) / 2560.0;
    }

    public static boolean exceedsThreshold(double value1, double value2, double threshold) {
        // The test is strictly greater than, so a difference exactly equal to the threshold counts
        // as unchanged; with two zero-span bounds the threshold is 0 and any difference counts.
        return Math.abs(value1 - value2) > threshold;
    }

}
