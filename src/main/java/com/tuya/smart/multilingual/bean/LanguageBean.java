/*
 * Holds one language of the debug menu as three strings, set through either the full constructor
 * or the setters; the no-argument constructor leaves all three null.
 */
package com.tuya.smart.multilingual.bean;

/** A language of the debug menu: its display name (type), code and region. */
public class LanguageBean {
    private String languageType;
    /**
     * Used as the Locale language, e.g. "en"; "auto" stands for the phone's language in the saved
     * setting.
     */
    private String languageCode;
    /**
     * Used as the Locale country, e.g. "US".
     */
    private String languageRegion;

    public LanguageBean() {
    }

    public LanguageBean(String languageType, String languageCode, String languageRegion) {
        this.languageType = languageType;
        this.languageCode = languageCode;
        this.languageRegion = languageRegion;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageRegion() {
        return languageRegion;
    }

    public void setLanguageRegion(String languageRegion) {
        this.languageRegion = languageRegion;
    }
}
