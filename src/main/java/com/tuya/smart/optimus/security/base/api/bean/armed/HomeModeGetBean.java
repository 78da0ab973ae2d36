package com.tuya.smart.optimus.security.base.api.bean.armed;

import java.util.ArrayList;

/**
 * Current security mode of a home and the names of its modes.
 */
public class HomeModeGetBean {

    private String mode;
    private ArrayList<String> modes;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public ArrayList<String> getModes() {
        return modes;
    }

    public void setModes(ArrayList<String> modes) {
        this.modes = modes;
    }
}
