/*
 * A plain holder with no checks: `CountryUtils.getCountryData` fills the name and phone code but
 * never the flag URL, which stays null. `RegisterActivity` passes all three to
 * `RegisterPresenter.updateCountryInfo`, so a null or empty value reaches the presenter as it is.
 */
package com.tuya.smart.login.base.bean;

/** Country shown on the login screens: name, phone code and flag image URL. */
public class CountryData {
    private String countryName;
    private String countryCode;
    private String countryFlagUrl;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryFlagUrl() {
        return countryFlagUrl;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryFlagUrl(String countryFlagUrl) {
        this.countryFlagUrl = countryFlagUrl;
    }
}
