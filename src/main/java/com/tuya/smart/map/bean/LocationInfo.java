// The place picked on a map: coordinates, the address parts of its reverse-geocode and the
// geofence radius in metres chosen by zooming.
package com.tuya.smart.map.bean;

import java.io.Serializable;

/**
 * Being Serializable, a whole instance can go into a Bundle or Intent extra; every field is a
 * String or a primitive, so default serialization covers all of them.
 */
public class LocationInfo implements Serializable {
    private String country;
    private String province;
    private String city;
    private String district;
    private String township;
    /**
     * Kept under this spelling through its getter and setter; nothing here derives it from the
     * other parts.
     */
    private String neighorhood;
    /**
     * The full address line, stored apart from the parts above; no setter builds it from them, so
     * it holds only what was set.
     */
    private String address;
    /**
     * Unset coordinates read as 0.0, which is itself a real point, so an unset location cannot be
     * told from one at 0, 0 by value alone; the new LocationInfo that IMapModel.getLocationInfo
     * returns by default has both at 0 and every String null.
     */
    private double lat;
    private double lng;
    /**
     * Stays 0 until set; the setter checks no range, so zero or a negative radius is stored as
     * given.
     */
    private int geoFenceRadius;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getNeighorhood() {
        return neighorhood;
    }

    public void setNeighorhood(String neighorhood) {
        this.neighorhood = neighorhood;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getGeoFenceRadius() {
        return geoFenceRadius;
    }

    public void setGeoFenceRadius(int geoFenceRadius) {
        this.geoFenceRadius = geoFenceRadius;
    }
}
