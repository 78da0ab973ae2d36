/*
 * Exposes a single no-argument accessor returning a label string.
 */
package com.tuya.smart.common.light;

public class LabelProvider {

    public String getLabel() {
        throw null;
    }
}
