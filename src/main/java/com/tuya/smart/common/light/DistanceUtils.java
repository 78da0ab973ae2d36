/*
 * Computes great-circle distances between latitude/longitude points. The double-based overload
 * first screens out unset points, then wraps the rest in LatLngBean and delegates to the bean
 * overload. That overload turns both points into unit vectors and converts the chord between them
 * into an arc length in metres.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.location.util.LatLngBean;

public class DistanceUtils {

    /**
     * Returns metres, truncated to int. A point whose latitude and longitude both have an
     * absolute value below 0.000001 counts as unset and yields Integer.MAX_VALUE.
     */
    public static int calculateDistance(double firstLat, double firstLon,
                                        double secondLat, double secondLon) {
        // A point near (0,0) counts as missing, so the caller gets the largest int instead of a
        // distance measured from the origin.
        if (Math.abs(firstLat) < 0.000001 && Math.abs(firstLon) < 0.000001) return Integer.MAX_VALUE;
        if (Math.abs(secondLat) < 0.000001 && Math.abs(secondLon) < 0.000001) return Integer.MAX_VALUE;

        LatLngBean firstBean = new LatLngBean(firstLat, firstLon);
        LatLngBean secondBean = new LatLngBean(secondLat, secondLon);
        // The float is truncated toward zero, e.g. 111194.9 becomes 111194.
        return (int) calculateDistance(firstBean, secondBean);
    }

    public static float calculateDistance(LatLngBean from, LatLngBean to) {
        // A null bean on either side yields 0, the same value two identical points give.
        if (from != null && to != null) {
            double lat1 = from.latitude;
            double lng1 = from.longitude;
            double lat2 = to.latitude;
            double lng2 = to.longitude;
            // Multiplying by pi/180 turns degrees into radians.
            double radLat1 = lat1 * 0.01745329251994329D;
            double radLng1 = lng1 * 0.01745329251994329D;
            double radLat2 = lat2 * 0.01745329251994329D;
            double radLng2 = lng2 * 0.01745329251994329D;
            double sinLat1 = Math.sin(radLat1);
            double sinLng1 = Math.sin(radLng1);
            double cosLat1 = Math.cos(radLat1);
            double cosLng1 = Math.cos(radLng1);
            double sinLat2 = Math.sin(radLat2);
            double sinLng2 = Math.sin(radLng2);
            double cosLat2 = Math.cos(radLat2);
            double cosLng2 = Math.cos(radLng2);
            // unit vectors of both points; the chord between them gives the great-circle distance
            double[] vector1 = new double[3];
            double[] vector2 = new double[3];
            vector1[0] = cosLat1 * cosLng1;
            vector1[1] = cosLat1 * sinLng1;
            vector1[2] = sinLat1;
            vector2[0] = cosLat2 * cosLng2;
            vector2[1] = cosLat2 * sinLng2;
            vector2[2] = sinLat2;
            // The chord runs from 0 for identical points to 2 for antipodal ones.
            double distance = Math.sqrt(
                    (vector1[0] - vector2[0]) * (vector1[0] - vector2[0]) +
                            (vector1[1] - vector2[1]) * (vector1[1] - vector2[1]) +
                            (vector1[2] - vector2[2]) * (vector1[2] - vector2[2]));
            // asin(chord/2) is half the central angle, so multiplying by this diameter in metres
            // gives the arc length. Example: (0,1) to (0,2) are one degree apart, the chord is
            // about 0.017453, and the result is about 111195 m.
            return (float) (Math.asin(distance / 2) * 12742001.5798544);
        } else {
            return 0;
        }

    }
}
