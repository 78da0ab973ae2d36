/*
 * Stores a value in a long so it can hold the full unsigned 32-bit range, writes it as four
 * little-endian bytes, and compares instances by that value.
 */
package com.tuya.smart.common.light;

public final class UnsignedInt32 implements Cloneable{
    public long value;

    public UnsignedInt32(long value){
        this.value = value;
    }

    public byte[] toBytes() {
        // Bits above bit 31 are dropped; for example, 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
        byte[] buffer = new byte[4];
        buffer[0] = (byte)(value & 0xFF);
        buffer[1] = (byte)((value & 0xFF00) >> 8);
        buffer[2] = (byte)((value & 0xFF0000) >> 16);
        // The L suffix keeps the mask positive; the int literal 0xFF000000 would sign-extend to a
        // negative long and keep the upper 32 bits as well.
        buffer[3] = (byte)((value & 0xFF000000L) >> 24);
        return buffer;
    }

    public long getValue()
    {
        return value;
    }
    @Override
    public boolean equals(Object obj) {
        if(obj == null || (!(obj instanceof UnsignedInt32)))
            return false;
        if(value == ((UnsignedInt32)obj).getValue())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // The cast keeps only the low 32 bits, so equal values always give equal hash codes.
        return (int)value;
    }
}
