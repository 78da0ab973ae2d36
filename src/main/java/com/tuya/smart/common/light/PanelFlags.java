/*
 * Holds one public mutable enabled flag with no behaviour.
 */
package com.tuya.smart.common.light;

public class PanelFlags {
    public boolean enabled;
}
