/*
 * getValue always ends by throwing a NullPointerException, since throw null raises one.
 */
package com.tuya.smart.common.light;

public class ValueProvider {

    public String getValue() {
        throw null;
    }
}
