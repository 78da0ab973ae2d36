/*
 * Holds one mutable string value on top of the base UI item bean.
 */
package com.tuya.smart.common.light;

public class ValueHolder2 extends BaseUiItemBean {
    public String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
