/*
 * Decides whether two map bounds differ enough to matter. isSignificantlyDifferent takes each
 * bounds' center and its latitude and longitude spans. It gets thresholds from
 * getLatitudeTolerance and getLongitudeTolerance, which scale down the smaller of the two spans.
 * It then runs exceedsTolerance on the four pairs of values.
 */
package com.tuya.smart.common.light;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public class MapBoundsUtils {
    public static boolean isSignificantlyDifferent(LatLngBounds latLngBounds, LatLngBounds latLngBounds2) {
        LatLng center = getCenter(latLngBounds);
        double centerLatitude = center.latitude;
        double centerLongitude = center.longitude;
        // Spans here are signed, northeast minus southwest, while the tolerances use absolute
        // spans.
        double latitudeSpan = latLngBounds.northeast.latitude - latLngBounds.southwest.latitude;
        double longitudeSpan = latLngBounds.northeast.longitude - latLngBounds.southwest.longitude;
        LatLng center2 = getCenter(latLngBounds2);
        double centerLatitude2 = center2.latitude;
        double centerLongitude2 = center2.longitude;
        double latitudeSpan2 = latLngBounds2.northeast.latitude - latLngBounds2.southwest.latitude;
        double longitudeSpan2 = latLngBounds2.northeast.longitude - latLngBounds2.southwest.longitude;
        double latitudeTolerance = getLatitudeTolerance(latLngBounds, latLngBounds2);
        double longitudeTolerance = getLongitudeTolerance(latLngBounds, latLngBounds2);
        // The result is false only when all four differences are within tolerance. If any one
        // exceeds its tolerance, the result is true.
        if (!exceedsTolerance(centerLatitude, centerLatitude2, latitudeTolerance) && !exceedsTolerance(centerLongitude, centerLongitude2, longitudeTolerance) && !exceedsTolerance(latitudeSpan, latitudeSpan2, latitudeTolerance) && !exceedsTolerance(longitudeSpan, longitudeSpan2, longitudeTolerance)) {
            return false;
        }
        return true;
    }

    public static double getLongitudeTolerance(LatLngBounds latLngBounds, LatLngBounds latLngBounds2) {
        // Example: longitude spans of 0.256 and 0.512 degrees give a minimum of 0.256, so the
        // tolerance is 0.256 / 2560 = 0.0001 degrees.
        return Math.min(Math.abs(latLngBounds.northeast.longitude - latLngBounds.southwest.longitude), Math.abs(latLngBounds2.northeast.longitude - latLngBounds2.southwest.longitude)) / 2560.0d;
    }

    public static double getLatitudeTolerance(LatLngBounds latLngBounds, LatLngBounds latLngBounds2) {
        return Math.min(Math.abs(latLngBounds.northeast.latitude - latLngBounds.southwest.latitude), Math.abs(latLngBounds2.northeast.latitude - latLngBounds2.southwest.latitude)) / 2560.0d;
    }

    public static LatLng getCenter(LatLngBounds latLngBounds) {
        // The center is the plain average of the corner latitudes and of the corner longitudes.
        return new LatLng((latLngBounds.northeast.latitude + latLngBounds.southwest.latitude) / 2.0d, (latLngBounds.northeast.longitude + latLngBounds.southwest.longitude) / 2.0d);
    }

    public static boolean exceedsTolerance(double d, double d2, double d3) {
        // The comparison is strict, so a difference exactly equal to the tolerance does not count
        // as exceeding it.
        return Math.abs(d - d2) > d3;
    }
}
