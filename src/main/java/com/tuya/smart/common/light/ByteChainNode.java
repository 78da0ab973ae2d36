/*
 * Builds a chain of nodes that each write into a BitArray and a byte array. slice and extend add a
 * child that points back to the node they are called on, and ROOT, with no parent, starts a chain.
 */
package com.tuya.smart.common.light;

public abstract class ByteChainNode {
    public static final ByteChainNode ROOT = new ShortPairBitmask((ByteChainNode) null, 0, 0);

    public final ByteChainNode parent;

    public abstract void write(BitArray bitArray, byte[] bArr);

    public ByteChainNode(ByteChainNode parent2) {
        this.parent = parent2;
    }

    public final ByteChainNode getParent() {
        return this.parent;
    }

    public final ByteChainNode slice(int start, int count) {
        return new ByteRangeSegment(this, start, count);
    }

    public final ByteChainNode extend(int shortCount, int vectorDivisor) {
        return new ShortPairBitmask(this, shortCount, vectorDivisor);
    }
}
