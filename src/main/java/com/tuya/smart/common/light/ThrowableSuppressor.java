/*
 * Records suppressed exceptions against their owner in a shared cache, refusing self-suppression
 * and null.
 */
package com.tuya.smart.common.light;

/** 表示被抑制的异常 */
public final class ThrowableSuppressor extends AbstractSuppressor {

    public final ThrowableSuppressionCache suppressedList = new ThrowableSuppressionCache();

    @Override
    public final void addSuppressed(Throwable t, Throwable suppressed) {
        // The self check runs first, so passing the same non-null throwable twice gives
        // IllegalArgumentException rather than reaching the null check.
        if (suppressed == t) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        if (suppressed == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
        // The list is created on demand, so the first suppression of t starts its list and later
        // ones append in order.
        suppressedList.getOrCreateSuppressedList(t, true).add(suppressed);
    }
}
