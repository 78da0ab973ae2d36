/*
 * Immutable holder of a sequence number, a label and an enabled flag. The constructor takes the
 * label before the enabled flag, unlike the field order.
 */
package com.tuya.smart.common.light;

public class ValueTriple {
    public final long sequence;
    public final boolean enabled;
    public final String label;

    public ValueTriple(long sequence, String label, boolean enabled) {
        this.enabled = enabled;
        this.sequence = sequence;
        this.label = label;
    }

    public long getSequence() {
        return sequence;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }
}
