// A data point's model entry: its type and data-point name (made by ModelBeanFactory).
package com.tuya.smart.common.light;

public class ModelBean {
    public final String type;
    public final String dpName;

    public ModelBean(String type, String dpName) {
        this.type = type;
        this.dpName = dpName;
    }

    public static ModelBean create(String type, String dpName) {
        return new ModelBean(type, dpName);
    }
}
