package com.tuya.smart.common.light;

import java.util.Deque;
import java.util.LinkedList;

/**
 * Encoder state: chain of emitted tokens, current mode, binary shift byte count and total bit count.
 */

public final class CompressionState {

    /**
     * Starting state: root chain node, mode 0, no pending binary-shift bytes and zero bits.
     */
    public static final CompressionState START = new CompressionState(ByteChainNode.ROOT, 0, 0, 0);

    public final ByteChainNode node;

    /**
     * encoding mode
     */
    public final int mode;

    /**
     * number of bytes in the current binary shift
     */
    public final int bytes;

    /**
     * total number of bits
     */
    public final int bits;

    public CompressionState(ByteChainNode node, int mode, int bytes, int bits) {
        this.node = node;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    public int getBytes() {
        return bytes;
    }

    public int getMode() {
        return mode;
    }

    public int getBits() {
        return bits;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", AztecHighLevelEncoder.modeNames[mode], bits, bytes);
    }

    /**
     * Returns the state after latching to the given mode (if needed) and appending a code.
     *
     * @param index target mode
     * @param e     code to append
     * @return the new state
     */
    public CompressionState appendCode(int index, int e) {

        // Despite its name this tracks the running bit total, not a mode.
        int modeNo = this.bits;
        ByteChainNode p = this.node;
        int mode = this.mode;
        if (index != mode) {
            // Each latch table entry packs the code in its low 16 bits and its bit length above
            // them; an entry of (10 << 16) | 0x3FF appends code 0x3FF in 10 bits.
            int latch = AztecHighLevelEncoder.latchTable[mode][index];
            p = p.extend(latch & 0xffff, latch >> 16);
            modeNo += latch >> 16;
        }

        // mode 2 uses 4-bit codes, the others 5-bit codes
        int latchModeBitLength = index == 2 ? 4 : 5;
        p = p.extend(e, latchModeBitLength);
        // The byte count resets to 0 because appending a code ends any binary shift.
        return new CompressionState(p, index, 0, modeNo + latchModeBitLength);
    }

    /**
     * Returns the state after shifting to the given mode for a single code.
     *
     * @param index mode shifted to
     * @param e     code to append
     * @return the new state
     */
    public CompressionState appendDistance(int index, int e) {
        ByteChainNode p = this.node;
        // The shift code is sized by the current mode, while the shifted code is always 5 bits;
        // the mode itself stays unchanged.
        int latchModeBitLength = this.mode == 2 ? 4 : 5;
        p = p.extend(AztecHighLevelEncoder.shiftTable[mode][index], latchModeBitLength);
        p = p.extend(e, 5);
        return new CompressionState(p, this.mode, 0, bits + latchModeBitLength + 5);
    }

    /**
     * Closes the pending binary shift ending at the given position.
     */
    public CompressionState fillGap(int pos) {
        // With no pending bytes there is nothing to close, so the same instance is returned.
        if (this.bytes == 0) {
            return this;
        }
        // The pending bytes are the last `bytes` positions before pos, so pos is the exclusive end
        // of the run.
        ByteChainNode p = this.node.slice(pos - this.bytes, this.bytes);
        return new CompressionState(p, this.mode, 0, bits);
    }

    /**
     * Returns the state after adding one byte to the binary shift.
     *
     * @param pos position of the byte
     * @return the new state
     */
    public CompressionState advance(int pos) {
        ByteChainNode p = this.node;
        int mode = this.mode;
        int bits = this.bits;

        // Binary shift is only entered from modes other than 4 and 2, so those latch to mode 0
        // first.
        if (mode == 4 || mode == 2) {
            int latch = AztecHighLevelEncoder.latchTable[mode][0];
            p = p.extend(latch & 0xffff, latch >> 16);
            bits += latch >> 16;
            mode = 0;
        }
        // The first and the 32nd byte cost 18 bits, the 63rd costs 9, and every other byte costs
        // 8.
        int extraBits = this.bytes == 0 || this.bytes == 31
                ? 18 : (this.bytes == 62 ? 9 : 8);

        CompressionState next = new CompressionState(p, mode, this.bytes + 1, bits + extraBits);
        // A run is closed once it reaches 2078 bytes; the next byte then starts a new shift.
        if (next.bytes == 2078) {
            return next.fillGap(pos + 1);
        }
        return next;
    }

    /**
     * Compares the cost of this state with another one, counting the latch into
     * the other state's mode and a penalty for an extra binary shift.
     *
     * @param other the other state
     * @return true if this state is not more expensive.
     */
    public boolean isCheaperThan(CompressionState other) {
        int newModeBitCount = this.bits + (AztecHighLevelEncoder.latchTable[this.mode][other.mode] >> 16);
        // Adds a 10-bit penalty when the other state has a pending shift and this one has none, or
        // has a longer one.
        if (other.bytes > 0 && (this.bytes == 0 || this.bytes > other.bytes)) {
            newModeBitCount += 10;
        }
        return newModeBitCount <= other.bits;
    }

    public BitArray encode(byte[] text) {
        Deque<ByteChainNode> nodes = new LinkedList<>();

        // Closes any trailing binary shift at the end of the input before the chain is walked.
        ByteChainNode p = this.fillGap(text.length).node;
        while (p != null) {
            // The chain links child to parent, so prepending puts the nodes back into emission
            // order, root first.
            nodes.addFirst(p);
            p = p.getParent();
        }

        BitArray array = new BitArray();
        for (ByteChainNode n : nodes) {
            n.write(array, text);
        }
        return array;
    }
}
