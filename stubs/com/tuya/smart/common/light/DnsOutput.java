// Stand-in for the DNS library's wire writer (the org.zalrorix records write through it), which no registry here
// serves; written from the project's callers. Collects big-endian numbers, counted strings and byte runs.
package com.tuya.smart.common.light;

import java.io.ByteArrayOutputStream;

public class DnsOutput {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void writeU8(int value) {
        bytes.write(value & 0xFF);
    }

    public void writeU16(int value) {
        bytes.write((value >> 8) & 0xFF);
        bytes.write(value & 0xFF);
    }

    public void writeByteArray(byte[] b) {
        bytes.write(b, 0, b.length);
    }

    public void writeByteArray(byte[] b, int off, int len) {
        bytes.write(b, off, len);
    }

    /** One length byte, then the bytes (at most 255). */
    public void writeCountedString(byte[] s) {
        if (s.length > 255) {
            throw new IllegalArgumentException("counted string too long");
        }
        writeU8(s.length);
        writeByteArray(s);
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
