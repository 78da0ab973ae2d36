package com.tuya.smart.common.light;

// The Data Matrix symbol size that DataMatrixEncoderContext picks for its codewords, looked up in zxing's symbol table.

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

public final class SymbolInfoLookup {
    public final SymbolInfo symbolInfo;

    public SymbolInfoLookup(SymbolInfo symbolInfo) {
        this.symbolInfo = symbolInfo;
    }

    /** How many data codewords the symbol holds. */
    public int getDataCapacity() {
        return symbolInfo.getDataCapacity();
    }

    /**
     * The smallest symbol of the shape, within the size bounds (either may be null), that holds dataCodewords;
     * null when none does and fail is false, IllegalArgumentException when fail is true.
     */
    public static SymbolInfoLookup lookup(int dataCodewords, SymbolShapeHint shape, Resolution minSize, Resolution maxSize, boolean fail) {
        SymbolInfo found = SymbolInfo.lookup(dataCodewords, shape, toDimension(minSize), toDimension(maxSize), fail);
        return found == null ? null : new SymbolInfoLookup(found);
    }

    private static Dimension toDimension(Resolution size) {
        return size == null ? null : new Dimension(size.getWidth(), size.getHeight());
    }
}
