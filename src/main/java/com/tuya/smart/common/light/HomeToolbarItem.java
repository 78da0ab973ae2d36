package com.tuya.smart.common.light;

/**
 * A custom item shown in the home page toolbar: its state and its configuration.
 */
public class HomeToolbarItem {

    private int state;
    private String config;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
