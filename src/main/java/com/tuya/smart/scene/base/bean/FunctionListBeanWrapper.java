/*
 * A mutable holder with getters and setters only. No field is initialised, so every list, the
 * default value and both step properties are null until set, editable is false and functionType is
 * 0. Lists are stored and returned by reference, not copied.
 */
package com.tuya.smart.scene.base.bean;

import com.syteno.stencil.bean.ActionBeanWrapper;
import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import java.io.Serializable;
import java.util.List;

/**
 * A device function offered as a scene action: its kind, value type, range, default value,
 * step properties and extra display properties. The fields every action wrapper has (id, name,
 * type, dp id, chosen key, range value, value schema) come from ActionBeanWrapper.
 */
public class FunctionListBeanWrapper extends ActionBeanWrapper implements Serializable {

    private int functionType;
    private String valueType;
    private boolean editable;
    /**
     * Typed as Object. Nothing here ties its runtime type to valueType, so readers need an
     * instanceof check before casting.
     */
    private Object defaultValue;
    /**
     * rangeValues and rangeKeys are separate lists, and nothing here keeps their sizes equal. Code
     * that pairs them by index should check both lengths.
     */
    private List<String> rangeValues;
    private List<Object> rangeKeys;
    /**
     * The high and low step properties share one type but are set independently, so either can be
     * null while the other is not.
     */
    private FunctionDataPoint.StepDpPropertyBean stepHighDpProperty;
    private FunctionDataPoint.StepDpPropertyBean stepLowDpProperty;
    private ExtraPropertyBean extraProperty;

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    /**
     * This boolean getter uses get rather than is, so callers and any property tools must look for
     * getEditable.
     */
    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    public List<Object> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public FunctionDataPoint.StepDpPropertyBean getStepHighDpProperty() {
        return stepHighDpProperty;
    }

    public void setStepHighDpProperty(FunctionDataPoint.StepDpPropertyBean stepHighDpProperty) {
        this.stepHighDpProperty = stepHighDpProperty;
    }

    public FunctionDataPoint.StepDpPropertyBean getStepLowDpProperty() {
        return stepLowDpProperty;
    }

    public void setStepLowDpProperty(FunctionDataPoint.StepDpPropertyBean stepLowDpProperty) {
        this.stepLowDpProperty = stepLowDpProperty;
    }

    public ExtraPropertyBean getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(ExtraPropertyBean extraProperty) {
        this.extraProperty = extraProperty;
    }

}
