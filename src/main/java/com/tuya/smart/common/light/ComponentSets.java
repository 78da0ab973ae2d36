// Collects the values of a set of component providers into one set, for SetProvider.
package com.tuya.smart.common.light;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

public final class ComponentSets {
    private ComponentSets() {
    }

    public static Set<Object> collectSetValues(Set<?> providers) {
        Set<Object> values = new HashSet<>();
        for (Object provider : providers) {
            values.add(((Provider<?>) provider).get());
        }
        return values;
    }
}
