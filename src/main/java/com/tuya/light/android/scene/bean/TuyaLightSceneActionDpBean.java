/*
 * Describes one data point that a scene action can set: its dp code, a default value kept as text,
 * a value type string, the ValueSchemaBean with the value rules, and whether it may be edited. It
 * is a plain mutable holder with no checks, and unset fields stay null or false.
 */
package com.tuya.light.android.scene.bean;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

/** A data point set by a light scene action: code, default value, value range, editable. */
public class TuyaLightSceneActionDpBean {
    private boolean editable;
    private String dpCode;
    /**
     * Kept as a String whatever valueType says, so readers must convert it.
     */
    private String defaultValue;
    private ValueSchemaBean valueSceheamData;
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

    public ValueSchemaBean getValueSceheamData() {
        return valueSceheamData;
    }

    public void setValueSceheamData(ValueSchemaBean valueSceheamData) {
        this.valueSceheamData = valueSceheamData;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
