package com.tuya.smart.homepage.view.bean;

/** Display properties of the current home for the home list: list style and whether the user is an admin. */
public class HomeProperty {
    private Style style = Style.TYPE_FEW;
    private boolean admin;

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
