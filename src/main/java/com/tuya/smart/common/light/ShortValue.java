/*
 * Stores an unsigned 16-bit value in little-endian byte order, low byte first. It converts between
 * two bytes and an int, and equality and hashing both use the int.
 */
package com.tuya.smart.common.light;

public final class ShortValue implements Cloneable {

    public int value;

    public ShortValue(byte[] rep) {
        this(rep, 0);
    }

    /**
     * 从序列中创建对象
     *
     * @param rep           一串字节的序列，表示一个unsigned short的二进制表示
     * @param byteOrdinal 序列中unsigned short的起始位置序号
     */
    public ShortValue(byte[] rep, int byteOrdinal){
        // Masking with 0xFF00 drops the sign extension of the byte. For example, bytes {0x34,
        // 0x12} give 0x1200 + 0x34 = 0x1234 (4660).
        value = rep[byteOrdinal + 1]<<8 & 0xFF00;
        value += rep[byteOrdinal] & 0xFF;
    }

    /**
     *  从int值来创建short对象
     *
     * @param value 值
     */
    public ShortValue(int value) {
        this.value = value;
    }

    /**
     * 转化为byte[]数据
     *
     * @return short的二进制数据
     */
    public byte[] toBytes() {
        // Only the low 16 bits are written; for example 0x12345 becomes {0x45, 0x23}.
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (value & 0xFF);
        bytes[1] = (byte) ((value & 0xFF00) >> 8);
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortValue)) {
            return false;
        }
        return value == ((ShortValue)o).getValue();
    }

    @Override
    public int hashCode() {
        return value;
    }

    /**
     * 获取UShort内容
     *
     * @return 表示的short值
     */
    public int getValue() {
        return value;
    }

}
