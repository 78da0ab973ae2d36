// One dp of an alarm timer: its id, name, the choosable keys and their labels, and the selection.
package com.syteno.stencil.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable only as far as the objects in both lists are.
 */
public class AlarmDpBean implements Serializable {

    /**
     * Held as a String here, while ActionBeanWrapper keeps its dp id as an int.
     */
    private String dpId;
    private String dpName;
    private List<Object> rangeKeys;
    private List<Object> rangeValues;
    /**
     * Both selection fields default to 0 until set.
     */
    private int selected;
    private int realSelected;

    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getDpName() { return dpName; }
    public void setDpName(String dpName) { this.dpName = dpName; }
    public List<Object> getRangeKeys() { return rangeKeys; }
    public void setRangeKeys(List<Object> rangeKeys) { this.rangeKeys = rangeKeys; }
    public List<Object> getRangeValues() { return rangeValues; }
    /**
     * Accepts a list of any element type and keeps that same list object as List<Object>, so later
     * changes by the caller show here.
     */
    @SuppressWarnings("unchecked")
    public void setRangeValues(List<?> rangeValues) { this.rangeValues = (List<Object>) rangeValues; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
    public int getRealSelected() { return realSelected; }
    public void setRealSelected(int realSelected) { this.realSelected = realSelected; }
}
