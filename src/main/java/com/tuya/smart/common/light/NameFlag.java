/*
 * Pairs a name with an enabled flag, both set in the constructor.
 */
package com.tuya.smart.common.light;

/**
 * Name flag
 *
 */

public class NameFlag {

    public String name;
    public boolean enabled;

    public NameFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
