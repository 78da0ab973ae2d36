/*
 * Creates a ModelBean from a type and dp name and wraps it as a Component tagged with
 * ModelBean.class.
 */
package com.tuya.smart.common.light;

public class ModelBeanFactory {

    public static Component<?> createTypedHolder(String type, String dpName) {
        return Component.wrap(ModelBean.create(type, dpName), ModelBean.class);
    }
}
