package com.tuya.smart.common.light;

public final class ByteRangeSegment extends ByteChainNode {
    public final short start;
    public final short length;

    /**
     * The casts keep only 16 bits, so values above 32767 wrap.
     */
    public ByteRangeSegment(ByteChainNode previous, int start, int length) {
        super(previous);
        this.start = (short)start;
        this.length = (short)length;
    }

    /**
     * Example: length 40 writes marker and 31, then 31 bytes. At i=31 it writes marker and 9, then
     * the last 9 bytes.
     */
    @Override
    public void write(BitArray bits, byte[] data) {
        for(int i = 0; i < length; ++i) {
            // Length header before the first byte, and again before byte 31
            // when the whole range is at most 62 bytes long.
            if (i == 0 || (i == 31 && length <= 62)) {
                bits.write(31, 5);

                if (length > 62) {
                    // Long form: the length minus 31 on 16 bits.
                    bits.write(length - 31, 16);
                } else if (i == 0) {
                    // Short form: up to 31 bytes on 5 bits.
                    bits.write(Math.min(length, 31), 5);
                } else {
                    // The remaining bytes beyond the first 31.
                    bits.write(length - 31, 5);
                }
            }

            bits.write(data[start + i], 8);
        }
    }

    @Override
    public String toString() {
        // Shows an inclusive range: start 4 with length 3 prints <4::6>.
        return "<" + start + "::" + (start + length - 1) + ">";
    }
}
