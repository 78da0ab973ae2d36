/*
 * Reads from in while computing a CRC32 over length bytes, and throws an IOException if the result
 * differs from crc32Value once that many bytes are read.
 */
package com.tuya.smart.common.light;

import java.io.InputStream;
import java.util.zip.CRC32;

public class CrcRangeInputStream extends org.apache.commons.compress.utils.ChecksumVerifyingInputStream {
    public CrcRangeInputStream(InputStream in, long length, long crc32Value) {
        super(new CRC32(), in, length, crc32Value);
    }
}
