// A place (city) the user can pick: city name and id, province, area, address, pinyin (for sorting)
// and pick state.
package com.syteno.stencil.bean;

import java.io.Serializable;

/**
 * Serializable with default field serialization; every field is a String, a long or a boolean, so
 * the whole object serializes without extra code.
 */
public class PlaceFacadeBean implements Serializable {

    private String city;
    /**
     * 0 when no city id was set, because a primitive long has no null.
     */
    private long cityId;
    private String province;
    private String area;
    private String address;
    /**
     * false until a pick marks it; nothing here clears other places when one is chosen.
     */
    private boolean choose;
    private String pinyin;

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public long getCityId() { return cityId; }
    public void setCityId(long cityId) { this.cityId = cityId; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public boolean isChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
}
