// A location fix: coordinates, city, address and the region codes of the place.
package com.syteno.stencil.bean.location;

/**
 * Plain holder, not Serializable. A fix is passed around as set, with no check that the fields
 * agree with each other.
 */
public class LocationBean {

    /**
     * Primitive doubles default to 0.0, so an unset fix reads as latitude 0, longitude 0 rather
     * than as missing.
     */
    private double lat;
    private double lon;
    /**
     * The String codes and names are null until they are set.
     */
    private String cityCode;
    private String cityName;
    private String address;
    private String lang;
    private String countryCode;
    /**
     * Held as a String, so any leading characters of the code are kept.
     */
    private String phoneCode;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLang() { return lang; }
    public void setLang(String lang) { this.lang = lang; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
}
