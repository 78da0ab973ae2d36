/*
 * Firebase Provider whose get() returns Collections.emptySet(), an immutable empty set. A single
 * shared INSTANCE is handed out by getInstance().
 */
package com.tuya.smart.common.light;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptySetProvider implements Provider {

    public static final EmptySetProvider INSTANCE = new EmptySetProvider();

    public static Provider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return Collections.emptySet();
    }
}
