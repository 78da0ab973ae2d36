/*
 * Adds a public lightStandard field to ProductBean, and overrides its getter and setter to read
 * and write that field.
 */
package com.tuya.smart.sdk.bean;

public class LightProductBean extends ProductBean {
    public boolean lightStandard;

    @Override
    public boolean isLightStandard() {
        return lightStandard;
    }

    @Override
    public void setLightStandard(boolean lightStandard) {
        this.lightStandard = lightStandard;
    }
}
