/*
 * Zip archive entry built as a copy of another entry through the parent's copy constructor, which
 * may throw ZipException.
 */
package com.tuya.smart.common.light;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

public class ZipEntryCopy extends ZipArchiveEntry {
    public ZipEntryCopy(ZipArchiveEntry e) throws ZipException {
        super(e);
    }
}
