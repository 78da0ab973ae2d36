package com.tuya.smart.scene.base.bean;

import java.io.Serializable;

/**
 * Extra display properties of a device function in a scene task (function code, RGBA text).
 */
public class ExtraPropertyBean implements Serializable {

    private String functionCode;
    private String rgba;

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getRgba() {
        return rgba;
    }

    public void setRgba(String rgba) {
        this.rgba = rgba;
    }

}
