/*
 * Plain mutable data holder: each accessor reads or replaces one string field, all null until set,
 * with no validation or formatting.
 */
package com.tuya.smart.android.base.bean;

/** One country of the phone-code list: abbreviation, dialling code and names. */
public class CountryBean {
    private String abbr;
    /**
     * The dialling code is kept as a string, so leading symbols or zeros survive exactly as given.
     */
    private String code;
    private String chinese;
    private String english;
    private String spell;

    public String getAbbr() { return abbr; }
    public void setAbbr(String abbr) { this.abbr = abbr; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getChinese() { return chinese; }
    public void setChinese(String chinese) { this.chinese = chinese; }
    public String getEnglish() { return english; }
    public void setEnglish(String english) { this.english = english; }
    public String getSpell() { return spell; }
    public void setSpell(String spell) { this.spell = spell; }
}
