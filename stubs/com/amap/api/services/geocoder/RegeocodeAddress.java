// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
// The address found for a point.
package com.amap.api.services.geocoder;

/**
 * Holds the parts of a reverse-geocoded address as plain fields, each null until its setter is
 * called, with no checks on the values set.
 */
public class RegeocodeAddress {
    private String country;
    private String province;
    private String city;
    private String district;
    private String township;
    private String neighborhood;
    private String formatAddress;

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

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }
}
