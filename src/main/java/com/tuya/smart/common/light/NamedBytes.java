/*
 * Pairs a name with a byte array in final fields; the array reference is stored and returned
 * without copying.
 */
package com.tuya.smart.common.light;

public class NamedBytes {

    public final String name;
    public final byte[] data;

    public NamedBytes(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}
