/*
 * Implements a Commons Compress ZIP extra field with a fixed header id that keeps its local and
 * central-directory payloads as raw byte copies. Parsing stores a copy of the given range, and the
 * central-directory getters fall back to the local data when no central copy is held. Parsing
 * central data also fills the local data if it is still unset.
 */
package com.tuya.smart.common.light;

import java.util.Arrays;

import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

public final class CustomZipExtraField implements ZipExtraField {
    public static final ZipShort HEADER_ID = new ZipShort(0xACC1);

    public byte[] localFileBytes;

    public byte[] centralDirectoryBytes;

    @Override
    public ZipShort getHeaderId() {
        return HEADER_ID;
    }

    @Override
    public ZipShort getLocalFileDataLength() {
        // A null payload reports length 0.
        return new ZipShort(localFileBytes == null ? 0 : localFileBytes.length);
    }

    @Override
    public ZipShort getCentralDirectoryLength() {
        return centralDirectoryBytes == null ? getLocalFileDataLength() : new ZipShort(centralDirectoryBytes.length);
    }

    @Override
    public byte[] getLocalFileDataData() {
        return ByteArrayCopier.copy(localFileBytes);
    }

    @Override
    public byte[] getCentralDirectoryData() {
        return centralDirectoryBytes == null ? getLocalFileDataData() : ByteArrayCopier.copy(centralDirectoryBytes);
    }

    @Override
    public void parseFromCentralDirectoryData(byte[] buffer, int offset, int length) {
        // copyOfRange takes offset up to offset + length, exclusive; for example, offset 4 and
        // length 3 copy bytes 4, 5 and 6.
        centralDirectoryBytes = Arrays.copyOfRange(buffer, offset, offset + length);

        // Fall back to the central directory data when no local file data was parsed.
        if (localFileBytes == null)
            parseFromLocalFileData(buffer, offset, length);
    }

    @Override
    public void parseFromLocalFileData(byte[] buffer, int offset, int length) {
        localFileBytes = Arrays.copyOfRange(buffer, offset, offset + length);
    }
}
