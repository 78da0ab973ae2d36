/*
 * Holds a label and value string pair that the constructor sets and the getters read.
 */
package com.tuya.smart.common.light;

public class LabelValue {
    public String label;
    public String value;
    public LabelValue(String label, String value, long extra){
        this.label=label;
        this.value=value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
