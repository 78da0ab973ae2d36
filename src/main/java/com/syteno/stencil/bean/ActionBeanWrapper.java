// Base of the scene action/condition wrappers: id, name, type, dp id, chosen key, chosen range
// value and the dp's value schema.
package com.syteno.stencil.bean;

import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if chooseKey, the list elements and
 * valueSceheamData are serializable too. Setters store values as given, without checks or copies.
 */
public class ActionBeanWrapper implements Serializable {

    private long id;
    private String name;
    private String type;
    private int dpId;
    /**
     * Held as Object so a value of any type fits.
     */
    private Object chooseKey;
    private String chooseRangeValue;
    private ValueSchemaBean valueSceheamData;
    private List<String> rangeValues;
    /**
     * Read together with rangeValues by position, so both lists need the same length for each key
     * to have a label.
     */
    private List<Object> rangeKeys;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getDpId() { return dpId; }
    public void setDpId(int dpId) { this.dpId = dpId; }
    public Object getChooseKey() { return chooseKey; }
    public void setChooseKey(Object chooseKey) { this.chooseKey = chooseKey; }
    public String getChooseRangeValue() { return chooseRangeValue; }
    public void setChooseRangeValue(String chooseRangeValue) { this.chooseRangeValue = chooseRangeValue; }
    public ValueSchemaBean getValueSceheamData() { return valueSceheamData; }
    public void setValueSceheamData(ValueSchemaBean valueSceheamData) { this.valueSceheamData = valueSceheamData; }
    /** Labels of the choosable values. */
    public List<String> getRangeValues() { return rangeValues; }
    public void setRangeValues(List<String> rangeValues) { this.rangeValues = rangeValues; }
    /** Choosable values (same order as the labels). */
    public List<Object> getRangeKeys() { return rangeKeys; }
    public void setRangeKeys(List<Object> rangeKeys) { this.rangeKeys = rangeKeys; }
}
