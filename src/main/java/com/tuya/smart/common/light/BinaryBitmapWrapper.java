package com.tuya.smart.common.light;

import com.google.zxing.NotFoundException;
import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Wraps a {@link Binarizer} and caches the black matrix it produces.
 */
public final class BinaryBitmapWrapper {

    /**
     * Never null; the constructor rejects a null binarizer.
     */
    public final Binarizer binarizer;
    /**
     * Null until getBlackMatrix first succeeds, then reused. The field is public, so anything
     * assigned here from outside is what later calls return.
     */
    public BitMatrix cachedBlackMatrix;

    public BinaryBitmapWrapper(Binarizer binarizer) {
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
    }

    /**
     * @return The width of the bitmap.
     */
    public int getWidth() {
        return binarizer.getWidth();
    }

    /**
     * @return The height of the bitmap.
     */
    public int getHeight() {
        return binarizer.getHeight();
    }

    /**
     * Fetches one row of 1 bit data from the binarizer.
     *
     * @param y     The row to fetch
     * @param row   An optional preallocated array, passed on to the binarizer.
     * @return The array of bits for this row.
     * @throws NotFoundException if row can't be binarized
     */
    public BitArray getRow(int y, BitArray row) throws NotFoundException {
        // Rows are not cached. Each call goes straight to the binarizer and may reuse the passed
        // array.
        return binarizer.getBlackRow(y, row);
    }

    /**
     * Returns the 2D array of bits for the image.
     *
     * @return The 2D array of bits for the image.
     * @throws NotFoundException if image can't be binarized to make a matrix
     */
    public BitMatrix getBlackMatrix() throws NotFoundException {
        // If the binarizer throws, nothing is cached and the next call tries again.
        if (cachedBlackMatrix == null) {
            // The matrix is created on demand the first time it is requested, then cached.
            cachedBlackMatrix = binarizer.getBlackMatrix();
        }
        return cachedBlackMatrix;
    }

    /**
     * @return Whether the underlying luminance source supports rotation.
     */
    public boolean isRotateSupported() {
        return binarizer.getLuminanceSource().isRotateSupported();
    }

    /**
     * Rotates the underlying luminance source counterclockwise and returns a new bitmap
     * built on the rotated source.
     */
    public BinaryBitmapWrapper rotate() {
        LuminanceSource newSource = binarizer.getLuminanceSource().rotateCounterClockwise();
        return new BinaryBitmapWrapper(binarizer.createBinarizer(newSource));
    }

    @Override
    public String toString() {
        try {
            // This forces the matrix to be built and cached as a side effect. A failed
            // binarization yields an empty string instead of an exception.
            return getBlackMatrix().toString();
        } catch (NotFoundException e) {
            return "";
        }
    }

}
