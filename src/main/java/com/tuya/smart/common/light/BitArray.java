package com.tuya.smart.common.light;

// A growing sequence of bits that the aztec encoder copies (ByteChainNode, CompressionState) append to, most significant bit first.

public final class BitArray {
    private long[] words = new long[4];
    private int size;

    public BitArray() {
    }

    /** Appends the lowest numBits bits of value, highest of them first. */
    public void write(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        for (int i = numBits - 1; i >= 0; i--) {
            appendBit(((value >> i) & 1) != 0);
        }
    }

    /** The same as write: appends the lowest numBits bits of value. */
    public void writeBits(int value, int numBits) {
        write(value, numBits);
    }

    private void appendBit(boolean bit) {
        if (size == words.length * 64) {
            words = java.util.Arrays.copyOf(words, words.length * 2);
        }
        if (bit) {
            words[size >> 6] |= 1L << (size & 63);
        }
        size++;
    }
}
