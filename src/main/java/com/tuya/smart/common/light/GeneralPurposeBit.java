/*
 * Models the ZIP general-purpose bit flag: parse reads the 16-bit field at an offset and sets four
 * boolean flags plus the sliding window size and Shannon-Fano tree count. The flags can also be
 * set one by one, and equals and hashCode compare only the four booleans.
 */
package com.tuya.smart.common.light;

import org.apache.commons.compress.archivers.zip.ZipShort;

public final class GeneralPurposeBit implements Cloneable {
    public boolean languageEncodingFlag = false;
    public boolean dataDescriptorFlag = false;
    public boolean encryptionFlag = false;
    public boolean strongEncryptionFlag = false;
    public int slidingWindowSize;
    public int numberOfShannonFanoTrees;

    public GeneralPurposeBit() {
    }

    public void setDataDescriptorFlag(boolean b) {
        this.dataDescriptorFlag = b;
    }

    public boolean getDataDescriptorFlag() {
        return this.dataDescriptorFlag;
    }

    public void setEncryptionFlag(boolean b) {
        this.encryptionFlag = b;
    }

    public boolean getEncryptionFlag() {
        return this.encryptionFlag;
    }

    /**
     * Turning strong encryption on also turns plain encryption on; turning it off leaves plain
     * encryption as it was.
     */
    public void setStrongEncryptionFlag(boolean b) {
        this.strongEncryptionFlag = b;
        if (b) {
            this.setEncryptionFlag(true);
        }

    }

    public boolean getLanguageEncodingFlag() {
        return this.languageEncodingFlag;
    }

    public void setLanguageEncodingFlag(boolean b) {
        this.languageEncodingFlag = b;
    }

    public int getSlidingWindowSize() {
        return this.slidingWindowSize;
    }

    public int getNumberOfShannonFanoTrees() {
        return this.numberOfShannonFanoTrees;
    }

    public static GeneralPurposeBit parse(byte[] data, int offset) {
        // ZipShort reads two bytes little-endian from offset, so data needs at least offset + 2
        // bytes.
        int generalPurposeFlag = ZipShort.getValue(data, offset);
        GeneralPurposeBit b = new GeneralPurposeBit();
        b.setDataDescriptorFlag((generalPurposeFlag & 8) != 0);
        b.setLanguageEncodingFlag((generalPurposeFlag & 2048) != 0);
        b.setStrongEncryptionFlag((generalPurposeFlag & 64) != 0);
        // Runs after the strong-encryption setter, so bit 0 has the last word: 0x40 alone ends
        // with strong encryption true but encryption false.
        b.setEncryptionFlag((generalPurposeFlag & 1) != 0);
        // Bit 1 selects an 8192 window rather than 4096, and bit 2 three trees rather than two.
        b.slidingWindowSize = (generalPurposeFlag & 2) != 0 ? 8192 : 4096;
        b.numberOfShannonFanoTrees = (generalPurposeFlag & 4) != 0 ? 3 : 2;
        return b;
    }

    @Override
    public Object clone() {
        try {
            // Every field is a primitive, so the shallow copy from Object.clone is fully
            // independent.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("GeneralPurposeBit is not Cloneable?", e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeneralPurposeBit)) {
            return false;
        } else {
            GeneralPurposeBit g = (GeneralPurposeBit)o;
            return g.encryptionFlag == this.encryptionFlag && g.strongEncryptionFlag == this.strongEncryptionFlag && g.languageEncodingFlag == this.languageEncodingFlag && g.dataDescriptorFlag == this.dataDescriptorFlag;
        }
    }

    @Override
    public int hashCode() {
        // With all four flags set: (17 + 1) * 13 + 1 = 235, 235 * 7 + 1 = 1646, times 3 gives
        // 4938; window size and tree count do not count, matching equals.
        int result = (this.encryptionFlag ? 1 : 0) * 17 + (this.strongEncryptionFlag ? 1 : 0);
        result = result * 13 + (this.languageEncodingFlag ? 1 : 0);
        result = result * 7 + (this.dataDescriptorFlag ? 1 : 0);
        return result * 3;
    }
}
