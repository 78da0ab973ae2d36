/*
 * Holds a position as boxed Double latitude and longitude, so either is null until set. The
 * getters and setters read and write those public fields directly.
 */
package com.tuya.smart.common.light;

public class GeoPoint{

    public Double latitude;

    public Double longitude;

    public void setLatitudeText(String text) {

    }

    public void setLongitudeText(String text) {

    }

    public void setAddressText(String address) {

    }

    public void setNoteText(String text) {

    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;

    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;

    }
}
