/*
 * Dagger factory that supplies TransportConstants.getSchemaVersion() as an Integer, boxed again on
 * every get(); being stateless, one shared INSTANCE serves all callers.
 */
package com.tuya.smart.common.light;

import dagger.internal.Factory;

public final class ConfigValueFactory implements Factory<Integer> {
    @Override
    public Integer get() {
        return getConfigValue();
    }

    public static int getConfigValue() {
        return TransportConstants.getSchemaVersion();
    }

    public static final ConfigValueFactory INSTANCE = new ConfigValueFactory();

    public static ConfigValueFactory getInstance() {
        return INSTANCE;
    }
}
