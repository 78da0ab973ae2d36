/*
 * A ClassListBase built through its no-argument constructor, adding no members.
 */
package com.tuya.smart.common.light;

public class DefaultNode extends ClassListBase {
    public DefaultNode() {
        super();
    }
}
