package com.tuya.smart.common.light;

public final class BitFlags{

    /** Returns true when every bit of {@code bit} is set in {@code bitMask}. */
    public static final boolean hasFlag(final int bitMask, final int bit) {

        // All bits are required. hasFlag(0b0110, 0b0010) is true, hasFlag(0b0100, 0b0110) is
        // false, and bit 0 is always true.
        return bit == (bitMask & bit);

    }

}
