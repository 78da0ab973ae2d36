package com.tuya.smart.activator.bluescan.bean;

/** Product name and icon returned by the product info request for a scanned device. */
public class TyNewProductInfo {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "TyNewProductInfo{name='" + name + "', icon='" + icon + "'}";
    }
}
