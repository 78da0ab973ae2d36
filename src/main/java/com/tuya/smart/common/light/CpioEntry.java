/*
 * Holds one cpio archive entry for the Apache Commons Compress archive API. The constructor fixes
 * the header size and alignment from the format, and those two values drive the padding
 * calculations. Members tied to one format family call checkNewFormat or checkOldFormat first and
 * throw UnsupportedOperationException for the other family. equals and hashCode compare the name
 * alone.
 */
package com.tuya.smart.common.light;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.cpio.CpioConstants;

public class CpioEntry implements CpioConstants, ArchiveEntry {
    public final short format;

    public final int headerSize;

    public final int alignment;

    public long filesize = 0;

    public String name;

    public long checksum = 0;


    public CpioEntry(final short format) {
        // New and new-CRC formats use a 110-byte header with 4-byte alignment. Old ASCII uses 76
        // bytes with no alignment, and old binary uses 26 bytes with 2-byte alignment. Any other
        // value throws.
        switch (format) {
            case FORMAT_NEW:
                this.headerSize = 110;
                this.alignment = 4;
                break;
            case FORMAT_NEW_CRC:
                this.headerSize = 110;
                this.alignment = 4;
                break;
            case FORMAT_OLD_ASCII:
                this.headerSize = 76;
                this.alignment = 0;
                break;
            case FORMAT_OLD_BINARY:
                this.headerSize = 26;
                this.alignment = 2;
                break;
            default:
                throw new IllegalArgumentException("Unknown header type");
        }
        this.format = format;
    }


    public final void checkNewFormat() {
        // Tests the format against the new-format bit mask; an old format leaves no bit set, so
        // the call throws.
        if ((this.format & FORMAT_NEW_MASK) == 0) {
            throw new UnsupportedOperationException();
        }
    }


    public long getChecksum() {
        checkNewFormat();
        // Masking keeps the value as an unsigned 32-bit number.
        return checksum & 0xFFFFFFFFL;
    }

    public void setDeviceMajor(final long device) {
        checkNewFormat();
    }


    public final void checkOldFormat() {
        if ((this.format & FORMAT_OLD_MASK) == 0) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CpioEntry.class != obj.getClass()) {
            return false;
        }
        final CpioEntry other = (CpioEntry) obj;
        // Two entries with null names are equal; otherwise the names must match exactly. Size,
        // format and checksum play no part.
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        return true;
    }


    public short getFormat() {
        return this.format;
    }


    public void setInode(final long inode) {
        checkNewFormat();
    }


    /**
     * Pads filesize up to the next multiple of alignment. With 4-byte alignment and a 10-byte
     * size, 10 % 4 = 2, giving 2 padding bytes. An exact multiple or an unaligned format gives 0.
     */
    public int getHeaderPadCount() {
        if (this.alignment == 0) {
            return 0;
        }

        final int size2 = (int) (this.filesize % this.alignment);
        if (size2 > 0) {
            return this.alignment - size2;
        }
        return 0;
    }


    public int getDataPadCount(final long namesize) {
        if (this.alignment == 0) {
            return 0;
        }
        // Counts the header plus one byte, and adds namesize only when a name is set. For example,
        // in the new format a namesize of 6 gives 110 + 1 + 6 = 117; 117 % 4 = 1, so 3 padding
        // bytes are needed.
        int size2 = this.headerSize + 1;
        if (this.name != null) {
            size2 += namesize;
        }
        int remain = size2 % this.alignment;
        if (remain > 0) {
            return this.alignment - remain;
        }
        return 0;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
        return result;
    }


    public void setNumberOfLinks(final long nlink) {
        checkOldFormat();
    }


    public void setRemoteDevice(final long device) {
        checkOldFormat();
    }

    public void setChecksum(final long chksum) {
        checkNewFormat();
        this.checksum = chksum & 0xFFFFFFFFL;
    }


    public void setDevice(final long device) {
        checkOldFormat();
    }


    public long getSize() {
        return this.filesize;
    }

    public void setSize(final long size2) {
        // Accepts only 0 through 0xFFFFFFFF, the range of an unsigned 32-bit field; anything
        // outside that range throws.
        if (size2 < 0 || size2 > 0xFFFFFFFFL) {
            throw new IllegalArgumentException("Invalid entry size <" + size2 + ">");
        }
        this.filesize = size2;
    }


    public String getName() {
        return this.name;
    }


    public void setName(final String name2) {
        this.name = name2;
    }


    public void setUid(final long uid) {
    }

    public void setGid(final long gid) {
    }

    public void setTime(long time) {

    }

    public void setMode(final long mode) {
        // Only the file-type bits selected by S_IFMT are checked. An unknown type throws with both
        // the full and the masked value in hex.
        final long maskedMode = mode & S_IFMT;
        switch ((int) maskedMode) {
            case C_ISDIR:
            case C_ISFIFO:
            case C_ISREG:
            case C_ISLNK:
            case C_ISCHR:
            case C_ISBLK:
            case C_ISSOCK:
            case C_ISNWK:
                break;
            default:
                throw new IllegalArgumentException("Unknown mode. "
                    + "Full: " + Long.toHexString(mode)
                    + " Masked: " + Long.toHexString(maskedMode));
        }
    }


    public void setDeviceMinor(final long device) {
        checkNewFormat();
    }


    public void setRemoteMajor(final long remoteMajor) {
    }

    public void setRemoteMinor(final long remoteMinor) {
    }
}
