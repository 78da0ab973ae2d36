/*
 * Mutable holder of two strings: each getter returns exactly what its setter last stored, and null
 * before any setter runs.
 */
package com.tuya.smart.activator.core.usecase.bean;

/** Product name and icon returned by "tuya.m.product.info.get". */
public class ProductInfoBean {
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
}
