package com.tuya.smart.common.light;

// One row of a barcode matrix (QrBlockBuffer): a module per byte, 1 for a dark bar.

public final class BitBlock {
    private final byte[] row;

    public BitBlock(int width) {
        row = new byte[width];
    }

    /** The row with each module repeated scale times. */
    public byte[] toBytes(int scale) {
        byte[] out = new byte[row.length * scale];
        for (int i = 0; i < out.length; i++) {
            out[i] = row[i / scale];
        }
        return out;
    }
}
