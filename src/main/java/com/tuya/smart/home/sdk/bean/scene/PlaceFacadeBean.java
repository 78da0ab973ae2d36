/*
 * Holds a place as a serializable bean: a numeric city id, city, province and area names, a pinyin
 * spelling, an address, a position and a choose flag. It has no logic;
 * SceneCondition.createWeatherCondition reads its city id, as text, and its city name to build a
 * weather condition.
 */
package com.tuya.smart.home.sdk.bean.scene;

/** A city for weather conditions: id, names, area and position. */
public class PlaceFacadeBean implements java.io.Serializable {

    /**
     * A long, while conditions keep entity ids as strings, so the weather factory converts it,
     * e.g. 1234 becomes "1234".
     */
    private long cityId;
    private String city;
    private String province;
    private String area;
    private String pinyin;
    private String address;
    /**
     * Latitude and longitude default to 0.0 when never set.
     */
    private double lat;
    private double lon;
    private boolean choose;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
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

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
