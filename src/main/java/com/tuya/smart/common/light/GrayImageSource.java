/*
 * Abstract grayscale image with a fixed size; subclasses supply pixel rows and the full matrix.
 * toString pulls every row through getRow and renders each pixel as one of four ASCII characters,
 * which gives a text dump for debugging.
 */
package com.tuya.smart.common.light;

public abstract class GrayImageSource {
    /**
     * Set once in the constructor; the final getters just return these values.
     */
    public final int width;
    public final int height;

    public GrayImageSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * toString reads width bytes from whatever array this returns, so an implementation may reuse
     * the passed buffer or return its own, but it must hold at least width bytes.
     */
    public abstract byte[] getRow(int y, byte[] row);

    public abstract byte[] getMatrix();

    public boolean isCropSupported() {
        return false;
    }

    /**
     * The default throws UnsupportedOperationException, so only subclasses that override it can be
     * rotated.
     */
    public GrayImageSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    @Override
    public final String toString() {
        // One buffer is shared across all rows, and the returned array is kept because getRow may
        // hand back a different one.
        byte[] row = new byte[this.width];
        // Capacity counts one newline per row, so a 4×3 image reserves 3 × (4 + 1) = 15
        // characters.
        StringBuilder result = new StringBuilder(this.height * (this.width + 1));

        for(int y = 0; y < this.height; ++y) {
            row = this.getRow(y, row);

            for(int x = 0; x < this.width; ++x) {
                // Masking turns the signed byte into 0–255; byte -1 becomes 255 and renders as a
                // space.
                int luminance = row[x] & 255;
                char c;
                // Four bands of 64: 0–63 '#', 64–127 '+', 128–191 '.', 192–255 ' ', so darker
                // pixels get denser characters.
                if (luminance < 64) {
                    c = '#';
                } else if (luminance < 128) {
                    c = '+';
                } else if (luminance < 192) {
                    c = '.';
                } else {
                    c = ' ';
                }

                result.append(c);
            }

            result.append('\n');
        }

        return result.toString();
    }
}
