/*
 * A ClassListBase built with Number.class, adding no other members.
 */
package com.tuya.smart.common.light;

public class NumberNode extends ClassListBase {
    public NumberNode() {
        super(Number.class);
    }
}
