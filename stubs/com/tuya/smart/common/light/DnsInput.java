// Stand-in for the DNS library's wire reader (the org.zalrorix records read through it), which no registry here
// serves; written from the project's callers. Reads big-endian numbers, counted strings and byte runs from a message.
package com.tuya.smart.common.light;

import org.zalrorix.record.WireParseException;

import java.util.Arrays;

public class DnsInput {
    private final byte[] data;
    private int pos;

    public DnsInput(byte[] data) {
        this.data = data;
    }

    public int remaining() {
        return data.length - pos;
    }

    private void require(int n) throws WireParseException {
        if (n > remaining()) {
            throw new WireParseException("end of input");
        }
    }

    public int readU8() throws WireParseException {
        require(1);
        return data[pos++] & 0xFF;
    }

    public int readU16() throws WireParseException {
        require(2);
        int value = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
        pos += 2;
        return value;
    }

    public byte[] readByteArray(int len) throws WireParseException {
        require(len);
        byte[] out = Arrays.copyOfRange(data, pos, pos + len);
        pos += len;
        return out;
    }

    /** The rest of the input. */
    public byte[] readByteArray() {
        byte[] out = Arrays.copyOfRange(data, pos, data.length);
        pos = data.length;
        return out;
    }

    public void readByteArray(byte[] b, int off, int len) throws WireParseException {
        require(len);
        System.arraycopy(data, pos, b, off, len);
        pos += len;
    }

    /** One length byte, then that many bytes. */
    public byte[] readCountedString() throws WireParseException {
        return readByteArray(readU8());
    }
}
