package com.tuya.smart.common.light;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Reads bits from an input stream in the given byte order. Bits left over from previously
 * read bytes are cached in a 64-bit buffer.
 */
public class BitReader implements Closeable {
    /*
     * Mask array for extracting the lowest n bits quickly.
     */
    public final static long[] MASKS = new long[64];

    static {
        // Each entry is the previous one shifted left with a 1 appended, so MASKS[n] keeps the
        // lowest n bits (MASKS[0] = 0, MASKS[3] = 0b111 = 7, MASKS[63] = Long.MAX_VALUE).
        for (int i = 1; i <= 63; i++) {
            MASKS[i] = (MASKS[i - 1] << 1) + 1;
        }
    }

    public final ByteOrder byteOrder;
    public final CountingInputStream source;

    public long bitBuffer = 0L;
    public int bitCount = 0;

    public BitReader(InputStream source, ByteOrder byteOrder) {
        this.source = new CountingInputStream(source);
        this.byteOrder = byteOrder;
    }

    /**
     * Reads the given number of bits.
     *
     * @param bits the number of bits to read, from {@code 0} to {@code 63}.
     * @return the bits that were read, or -1 if the end of stream was reached.
     * @throws IllegalArgumentException if bits is negative, or greater than {@code 63}.
     * @throws IOException if an I/O exception occurs while reading.
     */
    public long readBits(int bits) throws IOException {
        if (bits < 0 || bits > 63) {
            throw new IllegalArgumentException("count must not be negative or greater than 63");
        }

        // End of stream gives -1. Any masked result is at most 63 bits and so never negative,
        // which keeps -1 distinct from real data.
        if (ensureBits(bits)) {
            return -1L;
        }

        // ensureBits stops at 57 bits, so this path is taken only for requests of 58 to 63 bits.
        // It then needs at most 6 more bits, all from one byte.
        if (bitCount < bits) {
            return readBitsSlow(bits);
        }

        return takeBits(bits);
    }

    /**
     * Closes this reader, and the wrapped stream.
     *
     * @throws IOException if an I/O exception occurs while closing the stream.
     */
    @Override
    public void close() throws IOException {
        source.close();
    }

    /**
     * Returns the number of bytes read from the underlying stream.
     *
     * @return the number of bytes read from the underlying stream.
     */
    public long getStreamPosition() {
        return source.getBytesRead();
    }

    /**
     * Aligns this reader to the byte in the backing stream, by skipping any incomplete
     * (residual) bits.
     */
    public void alignToByte() {
        // Bytes enter the buffer 8 bits at a time, so bitCount % 8 is the part of a byte already
        // consumed. For example, 13 cached bits skips 5 and keeps 8.
        final int skip = bitCount % 8;

        if (skip > 0) {
            takeBits(skip);
        }
    }

    /**
     * Clears any cached bits, but does not close the underlying input stream, or move
     * its position.
     */
    public void reset() {
        bitBuffer = 0L;
        bitCount = 0;
    }

    /**
     * Get the current bit count.
     *
     * @return the current bit count
     */
    public int getBitCount() {
        return bitCount;
    }

    /**
     * Fills the buffer byte by byte until it holds at least {@code count} bits or 57 bits.
     *
     * @return true if the end of stream was reached.
     */
    public final boolean ensureBits(int count) throws IOException {
        long data;

        // Stopping below 57 means the last shift ends at 64 bits or fewer, so no cached bit is
        // pushed out of the long.
        while (bitCount < count && bitCount < 57) {
            data = source.read();

            if (data < 0L) {
                return true;
            }

            if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
                bitBuffer |= data << bitCount;
            } else {
                bitBuffer <<= 8;
                bitBuffer |= data;
            }

            bitCount += 8;
        }

        return false;
    }

    public final long takeBits(final int count) {
        long result;

        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            result = bitBuffer & MASKS[count];
            bitBuffer >>>= count;
        } else {
            // Big-endian keeps the newest bits lowest and leaves taken bits in place above
            // bitCount. Only the low bitCount bits are meaningful, and the mask removes the rest.
            long shift = bitBuffer >> (bitCount - count);
            result = shift & MASKS[count];
        }

        bitCount -= count;
        return result;
    }

    /**
     * Reads one more byte to complete the requested bits; the unused bits of that byte
     * become the new buffer content.
     */
    public final long readBitsSlow(int count) throws IOException {
        // Precondition: toRead is 1 to 8. For example, with 3 cached bits and a request for 5,
        // toRead = 2 and byteBits = 6, so 6 bits remain cached afterwards.
        final int toRead = count - bitCount;
        final int byteBits = 8 - toRead;

        long data = source.read();

        if (data < 0L) {
            return data;
        }

        long leftover;

        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            bitBuffer |= (data & MASKS[toRead]) << bitCount;
            leftover = (data >>> toRead & MASKS[byteBits]);
        } else {
            bitBuffer <<= toRead;
            bitBuffer |= (data >>> byteBits) & MASKS[toRead];
            leftover = data & MASKS[byteBits];
        }

        long result = bitBuffer & MASKS[count];
        bitBuffer = leftover;
        bitCount = byteBits;

        return result;
    }

    public long bitsAvailable() throws IOException {
        // available() is only an estimate from the stream, so this count can be lower than what
        // can really be read.
        return bitCount + (source.available() * 8L);
    }
}
