package com.tuya.smart.common.light;

// The PDF417 symbol table that BitPatternMatcher matches bar patterns against, read from zxing's PDF417Common.

import com.google.zxing.pdf417.PDF417Common;

import java.util.Arrays;

public final class BitPatternTable {
    /** The known symbols, each as its 17 module bits, sorted ascending. */
    public static final int[] codes = PDF417Common.SYMBOL_TABLE;

    private BitPatternTable() {
    }

    /** The row of the symbol in codes, or -1 when it is no known symbol. */
    public static int indexOfCode(int symbol) {
        int index = Arrays.binarySearch(codes, symbol & 0x3FFFF);
        return index < 0 ? -1 : index;
    }

    /** The total width of the bar run lengths. */
    public static int sumOf(int[] runLengths) {
        return PDF417Common.getBitCountSum(runLengths);
    }
}
