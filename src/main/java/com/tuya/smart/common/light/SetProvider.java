/*
 * Provider that computes its value on every get() by passing the wrapped set to
 * ComponentSets.collectSetValues. No result is stored, so each call computes it again. create is a
 * static factory for the same construction.
 */
package com.tuya.smart.common.light;

import com.google.firebase.inject.Provider;

import java.util.Set;

public final class SetProvider implements Provider {

    public SetProvider(Set set) {
        this.elements = set;
    }


    public static Provider create(Set set) {
        return new SetProvider(set);
    }


    @Override
    public Object get() {
        return ComponentSets.collectSetValues(elements);
    }


    public final Set elements;
}
