package com.tuya.smart.common.light;

// Base of the binarizer copies (RowHistogramBinarizer, HybridBinarizer): turns the grey levels of a GrayImageSource
// into black and white modules, a row or the whole image at a time.

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public abstract class Binarizer {
    private final GrayImageSource source;

    protected Binarizer(GrayImageSource source) {
        this.source = source;
    }

    public final GrayImageSource getLuminanceSource() {
        return source;
    }

    /** Row y as black (set) and white bits; row is reused when it is wide enough. */
    public abstract BitArray getBlackRow(int y, BitArray row) throws NotFoundException;

    /** The whole image as black (set) and white bits. */
    public abstract BitMatrix getBlackMatrix() throws NotFoundException;
}
