/*
 * Stores a geofence's id, centre coordinates and radius in plain fields whose getters and setters
 * do no checking.
 */
package com.tuya.smart.sdk.bean;

/** A geofence place: fence id, latitude, longitude and radius. */
public class LocationInfo implements java.io.Serializable {

    private String geoFenceId;
    /**
     * lat and lng are boxed Doubles, so they stay null until set, and unboxing an unset value into
     * a double throws NullPointerException. The radius is a primitive float and defaults to 0.0f
     * instead.
     */
    private Double lat;
    private Double lng;
    private float geoFenceRadius;

    public String getGeoFenceId() {
        return geoFenceId;
    }

    public void setGeoFenceId(String geoFenceId) {
        this.geoFenceId = geoFenceId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public float getGeoFenceRadius() {
        return geoFenceRadius;
    }

    public void setGeoFenceRadius(float geoFenceRadius) {
        this.geoFenceRadius = geoFenceRadius;
    }
}
