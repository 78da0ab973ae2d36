// A map point to resolve into an address: latitude and longitude in decimal degrees.
package com.tuya.smart.map.bean;

public class TuyaLatLonPoint {
    public double latitude;
    public double longitude;

    public TuyaLatLonPoint() {
    }

    public TuyaLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
