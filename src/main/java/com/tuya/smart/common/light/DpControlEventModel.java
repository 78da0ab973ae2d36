/*
 * Mutable bean describing one data-point control entry: a data point id, a UI id, group and admin
 * flags, an icon-font string and a numeric type. Its fields are public and also reachable through
 * getters and setters, and toString prints all six.
 */
package com.tuya.smart.common.light;

import android.text.Html;
import android.text.Spanned;

public class DpControlEventModel {

    public String dpId;
    public boolean isGroup;
    public String uiId;
    public boolean isAdmin;
    public String iconFont;
    /**
     * Starts at 1 for every new instance until setType replaces it.
     */
    public int type=1;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconFont() {
        return iconFont;
    }
    /**
     * Parses iconFont as HTML on every call, so each call builds a new Spanned and nothing is
     * cached between calls.
     */
    public Spanned getIconFontSpanned(){
        return Html.fromHtml(iconFont);
    }
    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }


    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    @Override
    public String toString() {
        return "DpControlEventModel{" +
                "uiId='" + uiId +
                '\'' +
                ", dpId='" + dpId +
                '\''+
                ", isGroup=" + isGroup +
                ", isAdmin=" + isAdmin +
                ", iconFont='" + iconFont +
                '\'' +
                ", type=" + type +
                '}';
    }
}
