/*
 * Stores an offset and a bit length and passes both to BitArray.writeBits when written. toString
 * prints the low length bits of offset with zero padding.
 */
package com.tuya.smart.common.light;

public final class ShortPairBitmask extends ByteChainNode {
    public final short offset;
    public final short length;

    public ShortPairBitmask(ByteChainNode parent, int offset, int length) {
        super(parent);
        // The cast to short keeps only the low 16 bits of each argument.
        this.offset = (short) offset;
        this.length = (short) length;
    }

    @Override
    public void write(BitArray in, byte[] out) {
        in.writeBits(offset, length);
    }

    @Override
    public String toString() {
        // A 1 is set just above the masked bits so that leading zeros survive, and substring(1)
        // then drops it. For example, offset 5 with length 4 gives 10101, which prints as <0101>.
        String s = Integer.toBinaryString(
                ((1 << length) - 1) & offset | 0x01 << length | 1 << this.length);
        return "<" + s.substring(1) + ">";
    }
}
