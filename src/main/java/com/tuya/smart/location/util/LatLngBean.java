// A point on the earth in decimal degrees (latitude, longitude), as DistanceUtils measures it.
package com.tuya.smart.location.util;

public class LatLngBean {
    public final double latitude;
    public final double longitude;

    public LatLngBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
