/*
 * Abstract base holding a public byte array together with an int size.
 */
package com.tuya.smart.common.light;

public abstract class RawPayload {
    public byte[] data;
    public int size;
}
