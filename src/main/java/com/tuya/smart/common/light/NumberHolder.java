package com.tuya.smart.common.light;

/**
 * Handles values of type {@link Number}.
 */
public class NumberHolder extends ClassListBase {
    /**
     * Passes Number.class to ClassListBase and adds nothing else.
     */
    public NumberHolder() {
        super(Number.class);
    }
}
