package com.tuya.smart.common.light;

import com.google.zxing.FormatException;

/**
 * Reads format info, version and codewords from a QR bit matrix. Parsed format and version are
 * cached until setMirror is called. Reading codewords unmasks the matrix in place.
 */
public final class BitMatrixParser {

    public final BitMatrix bitMatrix;
    public Version2 parsedVersion;
    public FormatInformation parsedFormatInfo;
    public boolean mirror;

    /**
     * @throws FormatException if dimension is not >= 21 and 1 mod 4
     */
    public BitMatrixParser(BitMatrix bitMatrix) throws FormatException {
        int dimension = bitMatrix.getDimension();
        // A QR dimension is 17 + 4 * version, so it is 1 mod 4 and at least 21. For example,
        // version 1 is 21 and version 7 is 45.
        if (dimension < 21 || (dimension & 0x03) != 1) {
            throw FormatException.getFormatInstance();
        }
        this.bitMatrix = bitMatrix;
    }

    /**
     * <p>Reads format information from one of its two locations within the QR Code.</p>
     *
     * @return {@link FormatInformation} encapsulating the QR Code's format info
     * @throws FormatException if both format information locations cannot be parsed as
     * the valid encoding of format information
     */
    public FormatInformation readFormatInformation() throws FormatException {

        if (parsedFormatInfo != null) {
            return parsedFormatInfo;
        }

        // Read top-left format info bits
        int formatInfoBits1 = 0;
        // The two copies give 15 bits each: 6+1+1+1+6 here, and 7+8 below.
        for (int i = 0; i < 6; i++) {
            formatInfoBits1 = appendBit(i, 8, formatInfoBits1);
        }
        // .. and skip a bit in the timing pattern ...
        formatInfoBits1 = appendBit(7, 8, formatInfoBits1);
        formatInfoBits1 = appendBit(8, 8, formatInfoBits1);
        formatInfoBits1 = appendBit(8, 7, formatInfoBits1);
        for (int j = 5; j >= 0; j--) {
            formatInfoBits1 = appendBit(8, j, formatInfoBits1);
        }

        // Read the top-right/bottom-left pattern, too
        int formatInfoBits2 = 0;
        int dimension = bitMatrix.getDimension();
        int jMin = dimension - 7;
        for (int j = dimension - 1; j >= jMin; j--) {
            formatInfoBits2 = appendBit(8, j, formatInfoBits2);
        }
        for (int i = dimension - 8; i < dimension; i++) {
            formatInfoBits2 = appendBit(i, 8, formatInfoBits2);
        }

        // Both copies go to the decoder, which returns null only when neither can be decoded.
        parsedFormatInfo = FormatInformation.decode(formatInfoBits1, formatInfoBits2);
        if (parsedFormatInfo != null) {
            return parsedFormatInfo;
        }
        throw FormatException.getFormatInstance();
    }

    /**
     * Shifts the accumulated bits left and appends the module's bit. When mirrored, the two
     * coordinates are swapped.
     */
    public final int appendBit(int i, int j, int bitIndex) {
        bitIndex <<= 1;
        if (mirror ? bitMatrix.get(j, i) : bitMatrix.get(i, j)) {
            bitIndex++;
        }
        return bitIndex;
    }

    /**
     * <p>Reads version information from one of its two locations within the QR Code.</p>
     *
     * @return {@link Version2} encapsulating the QR Code's version
     * @throws FormatException if both version information locations cannot be parsed as
     * the valid encoding of version information
     */
    public Version2 readVersion() throws FormatException {

        if (parsedVersion != null) {
            return parsedVersion;
        }

        int dimension = bitMatrix.getDimension();

        // For a dimension of 45 this gives (45-17)/4 = 7. Versions up to 6 carry no version block,
        // so the version is taken from the size alone.
        int provisionalVersion = (dimension - 17) / 4;
        if (provisionalVersion <= 6) {
            return Version2.getVersionForNumber(provisionalVersion);
        }

        // Read top-right version info: 3 wide by 6 tall
        int versionBits = 0;
        // 6 x 3 = 18 version bits, read from a block whose coordinates run from dimension-11 to
        // dimension-9.
        int ijMin = dimension - 11;
        for (int j = 5; j >= 0; j--) {
            for (int i = dimension - 9; i >= ijMin; i--) {
                versionBits = appendBit(i, j, versionBits);
            }
        }

        Version2 theParsedVersion = Version2.decodeVersionInformation(versionBits);
        // A decoded version is rejected unless it implies the actual dimension.
        if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
            parsedVersion = theParsedVersion;
            return theParsedVersion;
        }

        // Hmm, failed. Try bottom left: 6 wide by 3 tall
        versionBits = 0;
        for (int i = 5; i >= 0; i--) {
            for (int j = dimension - 9; j >= ijMin; j--) {
                versionBits = appendBit(i, j, versionBits);
            }
        }

        theParsedVersion = Version2.decodeVersionInformation(versionBits);
        if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
            parsedVersion = theParsedVersion;
            return theParsedVersion;
        }
        throw FormatException.getFormatInstance();
    }

    /**
     * <p>Reads the data bits of the {@link BitMatrix}, skipping the function pattern, and
     * packs them into the codeword bytes contained within the QR Code.</p>
     *
     * @return bytes encoded within the QR Code
     * @throws FormatException if the exact number of bytes expected is not read
     */
    public byte[] readCodewords() throws FormatException {

        FormatInformation formatInfo = readFormatInformation();
        Version2 version = readVersion();

        // Undo the data mask of the format used in this QR Code before reading the bits.
        DataMask dataMask = DataMask.forReference(formatInfo.getDataMask());
        int dimension = bitMatrix.getDimension();
        // This changes bitMatrix itself. remask applies the same mask again to restore it.
        dataMask.unmaskBitMatrix(bitMatrix, dimension);

        BitMatrix functionPattern = version.buildFunctionPatternMask();

        boolean readingUp = true;
        byte[] result = new byte[version.getTotalCodewords()];
        int resultOffset = 0;
        int currentByte = 0;
        int bitsRead = 0;
        // Read columns in pairs, from right to left
        for (int j = dimension - 1; j > 0; j -= 2) {
            // Column 6 holds the timing pattern. Shifting to 5 keeps the remaining column pairs
            // aligned.
            if (j == 6) {
                // Skip column 6
                j--;
            }
            // Read alternatingly from bottom to top then top to bottom
            for (int count = 0; count < dimension; count++) {
                int i = readingUp ? dimension - 1 - count : count;
                for (int col = 0; col < 2; col++) {
                    // Ignore bits covered by the function pattern
                    if (!functionPattern.get(j - col, i)) {
                        // Read a bit
                        bitsRead++;
                        currentByte <<= 1;
                        if (bitMatrix.get(j - col, i)) {
                            currentByte |= 1;
                        }
                        // If we've made a whole byte, save it off
                        if (bitsRead == 8) {
                            result[resultOffset++] = (byte) currentByte;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp = !readingUp; // switch directions
        }
        // Any count other than the version's total codewords is treated as a format error.
        if (resultOffset != version.getTotalCodewords()) {
            throw FormatException.getFormatInstance();
        }
        return result;
    }

    /**
     * Revert the mask removal done while reading the code words. The bit matrix should revert to its original state.
     */
    public void remask() {
        if (parsedFormatInfo == null) {
            return; // We have no format information, and have no data mask
        }
        // Applying the mask a second time undoes the first application.
        DataMask dataMask = DataMask.forReference(parsedFormatInfo.getDataMask());
        int dimension = bitMatrix.getDimension();
        dataMask.unmaskBitMatrix(bitMatrix, dimension);
    }

    /**
     * Prepare the parser for a mirrored operation.
     * This flag has effect only on the {@link #readFormatInformation()} and the
     * {@link #readVersion()}. Before proceeding with {@link #readCodewords()} the
     * {@link #mirrorMatrix()} method should be called.
     *
     * @param mirror Whether to read version and format information mirrored.
     */
    public void setMirror(boolean mirror) {
        // Cached results are cleared so format and version are re-read in the new orientation.
        parsedVersion = null;
        parsedFormatInfo = null;
        this.mirror = mirror;
    }

    /** Mirror the bit matrix. */
    public void mirrorMatrix() {
        int height = bitMatrix.getHeight();

        for (int i = 0; i < height; i++) {
            // Transposes in place. Each off-diagonal pair is visited once, and both cells flip
            // only when they differ, which swaps them.
            for (int j = i + 1; j < bitMatrix.getDimension(); j++) {
                if (bitMatrix.get(i, j) != bitMatrix.get(j, i)) {
                    bitMatrix.flip(j, i);
                    bitMatrix.flip(i, j);
                }
            }
        }
    }
}
