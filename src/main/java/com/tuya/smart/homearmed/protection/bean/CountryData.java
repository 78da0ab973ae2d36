/*
 * Mutable holder of one country choice: the four strings come either from the four-argument
 * constructor or from setters after the empty constructor, and the getters return them as stored.
 */
package com.tuya.smart.homearmed.protection.bean;

/**
 * Country of the phone for emergency contacts: name, phone code, abbreviation and flag url.
 */
public class CountryData {

    private String countryName;
    /**
     * Kept as a string, so a leading plus sign or leading zeros pass through untouched; nothing
     * here checks the format.
     */
    private String phoneCode;
    private String abbreviation;
    private String flagUrl;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public CountryData() {
    }

    /**
     * Arguments map one to one onto fields in declaration order. All four are strings, so swapping
     * phoneCode and abbreviation at a call site still compiles.
     */
    public CountryData(String countryName, String phoneCode, String abbreviation, String flagUrl) {
        this.countryName = countryName;
        this.phoneCode = phoneCode;
        this.abbreviation = abbreviation;
        this.flagUrl = flagUrl;
    }

}
