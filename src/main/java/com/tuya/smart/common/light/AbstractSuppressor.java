// Base of the two ways to attach a suppressed throwable to another: each subclass overrides one of the two calls.
package com.tuya.smart.common.light;

public abstract class AbstractSuppressor {

    /** Attaches suppressed to thrown (by default through the throwable's own list). */
    public void suppress(Throwable thrown, Throwable suppressed) {
        thrown.addSuppressed(suppressed);
    }

    /** Same as suppress unless overridden. */
    public void addSuppressed(Throwable thrown, Throwable suppressed) {
        suppress(thrown, suppressed);
    }
}
