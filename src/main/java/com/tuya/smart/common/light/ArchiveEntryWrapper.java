/*
 * Adapts an ARJ local file header to the Commons Compress ArchiveEntry interface, so callers can
 * read an entry's name, size, directory flag and modification time. Every accessor reads straight
 * from the single header field. Equality compares headers, while the hash is built from the
 * computed name.
 */
package com.tuya.smart.common.light;

import java.io.File;
import java.util.Date;
import java.util.regex.Matcher;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.arj.ArjArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipUtil;

public class ArchiveEntryWrapper implements ArchiveEntry {
    public final LocalFileHeader header;

    public ArchiveEntryWrapper() {
        this.header = new LocalFileHeader();
    }

    public String getName() {
        // When the bit with value 16 is set in arjFlags, each forward slash becomes the platform
        // separator. quoteReplacement keeps a backslash separator from being read as an escape in
        // the replacement string.
        return (this.header.arjFlags & 16) != 0 ? this.header.name.replaceAll("/", Matcher.quoteReplacement(File.separator)) : this.header.name;
    }

    public long getSize() {
        return this.header.originalSize;
    }

    /**
     * File type 3 is a directory.
     */
    public boolean isDirectory() {
        return this.header.fileType == 3;
    }

    /**
     * A Unix or NeXT host stores seconds since the epoch, any other host an MS-DOS date and time.
     */
    public Date getLastModifiedDate() {
        boolean unixHost = this.header.hostOS == ArjArchiveEntry.HostOs.UNIX || this.header.hostOS == ArjArchiveEntry.HostOs.NEXT;
        // Unix seconds are scaled to milliseconds, so 1000 s becomes 1,000,000 ms. The mask keeps
        // the low 32 bits as an unsigned value before DOS conversion.
        return new Date(unixHost ? this.header.dateTimeModified * 1000L : ZipUtil.dosToJavaTime(0xFFFFFFFFL & this.header.dateTimeModified));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && ArchiveEntryWrapper.class == obj.getClass()) {
            ArchiveEntryWrapper other = (ArchiveEntryWrapper) obj;
            return this.header.equals(other.header);
        } else {
            return false;
        }
    }

    public int hashCode() {
        String name = this.getName();
        return name == null ? 0 : name.hashCode();
    }

    public ArchiveEntryWrapper(LocalFileHeader header) {
        this.header = header;
    }
}
