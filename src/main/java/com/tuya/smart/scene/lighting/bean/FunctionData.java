/*
 * Serializable holder of a function's name and two string-keyed property maps, executorProperty
 * and extraProperty. Setters keep the given map reference, so later changes to that map show here.
 * Java serialization works only if the map values are themselves serializable.
 */
package com.tuya.smart.scene.lighting.bean;

import java.io.Serializable;
import java.util.Map;

public class FunctionData implements Serializable {
    public String name;
    public Map<String, Object> executorProperty;
    public Map<String, Object> extraProperty;

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public String getName() {
        return name;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public void setName(String name) {
        this.name = name;
    }

}
