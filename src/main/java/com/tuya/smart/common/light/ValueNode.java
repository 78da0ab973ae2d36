/*
 * A reanimated node that holds a single value, taken from the "value" entry of its config or set
 * later. evaluate returns the stored value. setValue replaces it and passes it to
 * forceUpdateMemoizedValue.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.swmansion.reanimated.NodesManager;

public class ValueNode extends AnimatedNode {
    public Object value;

    public ValueNode(int tag, ReadableMap config, NodesManager nodesManager) {
        super(tag, config, nodesManager);

        // Only String, Number and Null types are accepted. Any other type, such as a boolean,
        // throws IllegalStateException. A missing config or key leaves the value null.
        if (config != null && config.hasKey("value")) {
            ReadableType type = config.getType("value");
            if (type == ReadableType.String) {
                value = config.getString("value");
            } else if (type == ReadableType.Number) {
                // Numbers are always stored as Double, so integer input comes back as a Double.
                value = config.getDouble("value");
            } else if (type == ReadableType.Null) {
                value = null;
            } else {
                throw new IllegalStateException("Not supported value type. Must be boolean, number or string");
            }
        } else {
            value = null;
        }
    }

    public void setValue(Object value) {
        this.value = value;
        // The new value is passed straight to forceUpdateMemoizedValue after it is stored, so
        // evaluate and any stored value agree.
        forceUpdateMemoizedValue(this.value);
    }

    @Override
    public Object evaluate() {
        return value;
    }
}
