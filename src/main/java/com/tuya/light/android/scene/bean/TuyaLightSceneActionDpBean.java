package com.tuya.light.android.scene.bean;

/** A data point set by a light scene action: code, default value, value range, editable. */
public class TuyaLightSceneActionDpBean {
    private boolean editable;
    private String dpCode;
    private String defaultValue;
    private String valueSceheamData;
    private String valueType;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getValueSceheamData() {
        return valueSceheamData;
    }

    public void setValueSceheamData(String valueSceheamData) {
        this.valueSceheamData = valueSceheamData;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
