/*
 * Turns a module grid whose height is an even number from 8 to 144 into its codeword bytes. The
 * constructor looks up an EcBlockSpec from the grid's height and width, copies the data modules
 * out of the one-module border around each data region into a compact matrix, and allocates a
 * mapping matrix of the same size. readCodewords walks the compact matrix along diagonals and
 * reads eight modules per codeword, either in the fixed shape of readUtilityBits or in one of four
 * corner patterns. Every read goes through readModuleBit, which wraps negative coordinates and
 * marks the module in the mapping matrix; those marks are never cleared, so they persist across
 * calls.
 */
package com.tuya.smart.common.light;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;

public final class QrMatrixParser {

    /**
     * Compact data-area matrix from extractDataModules, not the grid passed to the constructor;
     * readCodewords measures its walk against this matrix's height and width.
     */
    public final BitMatrix bitMatrix;
    public final EcBlockSpec parsedVersion;
    /**
     * Same size as bitMatrix; a set bit means that module has already been read, and readCodewords
     * skips any anchor that is already marked.
     */
    public final BitMatrix mappingBitMatrix;

    /**
     * @param bitMatrix {@link BitMatrix} to parse
     * @throws FormatException if dimension is not an even number between 8 and 144
     */
    public QrMatrixParser(BitMatrix bitMatrix) throws FormatException {
        // Only the height is checked: 10 passes, while 9 (odd) and 146 (too large) throw
        // FormatException.
        int dimension = bitMatrix.getHeight();
        if (dimension < 8 || dimension > 144 || (dimension & 0x01) != 0) {
            throw FormatException.getFormatInstance();
        }

        // parsedVersion must be set first because extractDataModules reads its sizes, and
        // mappingBitMatrix is sized from the extracted matrix, so these three steps must keep this
        // order.
        this.parsedVersion = readVersion(bitMatrix);
        this.bitMatrix = extractDataModules(bitMatrix);
        mappingBitMatrix = new BitMatrix(this.bitMatrix.getWidth(), this.bitMatrix.getHeight());
    }

    public EcBlockSpec getVersion() {
        return parsedVersion;
    }

    public static EcBlockSpec readVersion(BitMatrix bitMatrix) throws FormatException {
        int numRows = bitMatrix.getHeight();
        int numColumns = bitMatrix.getWidth();
        return EcBlockSpec.getVersionForDimensions(numRows, numColumns);
    }
    /**
     * Reads eight fixed modules, with the first ending up in bit 7: (rows−1, 0), (rows−1, cols−1),
     * then columns cols−3 to cols−1 of row 0 and then of row 1, where rows and cols are the two
     * arguments.
     */
    public int readFormatInfo(int dataModuleRow, int dataModuleColumn) {
        int registerValue = 0;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-1, 0x00, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-1, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-3, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-2, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x01, dataModuleColumn-3, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x01, dataModuleColumn-2, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x01, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        return registerValue;
    }

    /**
     * Reads (rows−3, 0), (rows−2, 0), (rows−1, 0), (0, cols−2), (0, cols−1), then column cols−1 of
     * rows 1 to 3, and packs them from bit 7 down to bit 0.
     */
    public int readVersionBitsUpper(int dataModuleRow, int dataModuleColumn) {
        int registerValue = 0;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-3, 0x00, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-2, 0x00, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-1, 0x00, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-2, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x01, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x02, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x03, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        return registerValue;
    }

    /**
     * <p>Reads one module and marks it as read in the mapping matrix. Negative coordinates
     * wrap around to the opposite edge.</p>
     */
    public boolean readModuleBit(int dataModuleRow, int dataModuleColumn,
                          int gridRowBlocks, int gridColumnBlocks) {
        int r = dataModuleRow;
        int c = dataModuleColumn;

        // With 12 rows, row −1 becomes 11 and the column shifts by 4 − (16 & 7) = 4; with 8 rows
        // the shift is 4 − (12 & 7) = 0.
        if (dataModuleRow < 0) {
            r += gridRowBlocks;
            c += 4 - ((gridRowBlocks + 4) & 0x07);
        }

        // Checked after the row wrap, so a column pushed negative by that wrap is wrapped here
        // too; with 8 columns, column −2 becomes 6 and the row shifts by 4 − (12 & 7) = 0.
        if (c < 0) {
            c += gridColumnBlocks;
            r += 4 - ((gridColumnBlocks + 4) & 0x07);
        }

        // BitMatrix takes x before y, so the column comes first; the module is marked even when it
        // is clear.
        mappingBitMatrix.set(c, r);
        boolean v = bitMatrix.get(c, r);
        return v;
    }

    /**
     * Reads columns 0 to 2 of the last row, then (0, cols−2), (0, cols−1) and column cols−1 of
     * rows 1 to 3, with the first module in bit 7.
     */
    public int readVersionBitsLower(int dataModuleRow, int dataModuleColumn) {
        int registerValue = 0;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-1, 0x00, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-1, 0x01, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-1, 0x02, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-2, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x01, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x02, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x03, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        return registerValue;
    }

    /**
     * <p>Reads all codewords from the data modules in placement order.
     *
     * @return the codewords read
     */
    public byte[] readCodewords() throws FormatException {

        // Holds one byte per codeword the version declares; idx counts how many have been written.
        byte[] result = new byte[parsedVersion.getTotalCodewords()];
        int currentByte = 0x00;
        int dataModuleRow = bitMatrix.getHeight();
        int dataModuleColumn = bitMatrix.getWidth();

        int idx = 0x00;
        // The walk starts at row 4, column 0 and moves in diagonal steps of two rows and two
        // columns.
        int row = 0x04,col = 0x00;

        // One flag per corner pattern, so each pattern can fire at most once per call.
        int dataWasRead = 0x00;
        int checksByte = 0x00;
        int flagByte02 = 0x00;
        int flagByte03 = 0x00;
        int flagByte04 = 0x00;

        do {
            // Each corner branch fires when the walk lands on its trigger position, reads one
            // codeword, and then takes the same (−2, +2) step that a diagonal read would take.
            if (row == dataModuleRow && col == 0x00 && dataWasRead == 0x00) {
                currentByte = readVersionBitsLower(dataModuleRow, dataModuleColumn);
                result[idx++] = (byte)currentByte;
                row -= 0x02; col += 0x02; dataWasRead = 0x01;
            }
            else if (row == dataModuleRow-2 && col == 0x00 && ((dataModuleColumn & 0x03) != 0) && checksByte == 0x00) {
                currentByte = readFinderBits(dataModuleRow, dataModuleColumn);
                result[idx++] = (byte)currentByte;
                row -= 0x02; col += 0x02; checksByte = 0x01;
            }
            else if (row == dataModuleRow + 4 && col == 2 && (dataModuleColumn & 0x07) == 0 && flagByte03 == 0) {
                currentByte = readFormatInfo(dataModuleRow, dataModuleColumn);
                result[idx++] = (byte)currentByte;
                row -= 0x02; col += 0x02; flagByte03 = 0x01;
            }
            else if (row == dataModuleRow-2 && col == 0x00 && ((dataModuleColumn & 0x07) == 0x04) && flagByte04 == 0) {
                currentByte = readVersionBitsUpper(dataModuleRow, dataModuleColumn);
                result[idx++] = (byte)currentByte;
                row -= 0x02; col += 0x02; flagByte04 = 0x01;
            }
            // walk the diagonal up-right, then back down-left
            else {

                // The upward pass reads only anchors that lie inside the area and are not yet
                // marked. In an 8×8 data area, the first pass reads at (4,0), (2,2) and (0,4) and
                // leaves the position at (−2,6).
                do {
                    if (row<dataModuleRow && col>=0 && !mappingBitMatrix.get(col,row)) {
                        currentByte = readUtilityBits(row, col, dataModuleRow, dataModuleColumn);
                        result[idx++] = (byte)currentByte;
                    }
                    row -= 0x02; col += 0x02;
                } while(row>=0 && col<dataModuleColumn);
                // In that example (−2,6) becomes (−1,9), and the downward pass then skips
                // out-of-range anchors until it reaches (1,7).
                row++; col+=3; // 正序切换到倒序
                do {
                    if (0<=row && col<dataModuleColumn && !mappingBitMatrix.get(col,row)) {
                        currentByte = readUtilityBits(row, col, dataModuleRow, dataModuleColumn);
                        result[idx++] = (byte)currentByte;
                    }
                    row += 0x02; col -= 0x02;
                } while(row<dataModuleRow && col>=0);
                // Moves three rows down and one column right before the next upward pass; the
                // outer loop ends once the row is at least the height and the column at least the
                // width.
                row += 3; col++; // 倒序切换到正序
            }

        } while (row < dataModuleRow || col < dataModuleColumn);

        // A count that differs from the version's total means the walk did not fit this matrix, so
        // the grid is rejected.
        if (idx != parsedVersion.getTotalCodewords()) {
            throw FormatException.getFormatInstance();
        }

        return result;
    }

    /**
     * <p>Reads the eight modules of one codeword placed around (row, column).</p>
     *
     * @return byte built from the modules in this order:
     *  (r-2,c-2) (r-2,c-1)
     *  (r-1,c-2) (r-1,c-1) (r-1,c)
     *  (r,c-2)   (r,c-1)   (r,c)
     */
    public int readUtilityBits(int dataModuleRow, int dataModuleColumn, int gridRowBlocks, int gridColumnBlocks) {
        // The first module read lands in bit 7, so only (r−2, c−2) set gives 0x80 and only (r, c)
        // set gives 0x01; anchors near the top or left edge reach negative coordinates, which
        // readModuleBit wraps.
        int r = dataModuleRow, c = dataModuleColumn;
        int b = 0x00;
        b <<= 1; b = (readModuleBit(r-2,c-2,gridRowBlocks,gridColumnBlocks)?(b|0x1):b);
        b <<= 1; b = (readModuleBit(r-2,c-1,gridRowBlocks,gridColumnBlocks)?(b|0x1):b);
        b <<= 1; b = (readModuleBit(r-1,c-2,gridRowBlocks,gridColumnBlocks)?(b|0x1):b);
        b <<= 1; b = (readModuleBit(r-1,c-1,gridRowBlocks,gridColumnBlocks)?(b|0x1):b);
        b <<= 1; b = (readModuleBit(r-1,c,gridRowBlocks,gridColumnBlocks)?(b|0x1):b);
        b <<= 1; b = (readModuleBit(r,c-2,gridRowBlocks,gridColumnBlocks)?(b|0x1):b);
        b <<= 1; b = (readModuleBit(r,c-1,gridRowBlocks,gridColumnBlocks)?(b|0x1):b);
        b <<= 1; b = (readModuleBit(r,c,gridRowBlocks,gridColumnBlocks)?(b|0x1):b);
        return b;
    }

    /**
     * Reads rows rows−3 to rows−1 of column 0, then columns cols−4 to cols−1 of row 0, then (1,
     * cols−1), and packs them from bit 7 down.
     */
    public int readFinderBits(int dataModuleRow, int dataModuleColumn) {
        int registerValue = 0;
        registerValue <<= 1;
        registerValue = this.readModuleBit(dataModuleRow-3, 0x00, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-2, 0x00, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(dataModuleRow-1, 0x00, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-4, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-3, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-2, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x00, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        registerValue <<= 1;
        registerValue = readModuleBit(0x01, dataModuleColumn-1, dataModuleRow, dataModuleColumn)
                ? (registerValue|0x1) : registerValue;
        return registerValue;
    }

    /**
     * <p>Copies the data modules of every data region into one matrix, skipping the
     * one-module border around each region.</p>
     *
     * @param bitMatrix original matrix
     */
    public BitMatrix extractDataModules(BitMatrix bitMatrix) {

        // dataModuleColumn holds the version's row count and dataModuleRow its column count; only
        // the input height is compared with the version.
        int dataModuleColumn = parsedVersion.getSymbolSizeRows();
        int dataModuleRow = parsedVersion.getSymbolSizeColumns();
        if (bitMatrix.getHeight() != dataModuleColumn) {
            throw new IllegalArgumentException("Dimension of bitMarix must match the version size");
        }

        int height = parsedVersion.getDataRegionSizeRows();
        int dataModuleRowProps = parsedVersion.getDataRegionSizeColumns();

        // Integer division drops the borders: a 32-row symbol with 14-row regions gives 32 / 14 =
        // 2 region rows and 28 extracted rows.
        int horizontalDataBlocks = dataModuleColumn / height;
        int verticalDataBlocks = dataModuleRow / dataModuleRowProps;

        int widthOfModulesWithData = verticalDataBlocks * dataModuleRowProps;
        int heightOfModulesWithData = horizontalDataBlocks * height;

        BitMatrix extracted = new BitMatrix(widthOfModulesWithData, heightOfModulesWithData);

        for (int i = 0; i < horizontalDataBlocks; i++) {
            int dataRowOffset = i * height;
            for (int j = 0; j < verticalDataBlocks; j++) {
                int dataGroupOffset = j * dataModuleRowProps;
                // Each region is its own size plus two border modules tall, and the +1 skips its
                // top border; for region row 1 with 14-row regions, reading starts at row 17.
                int row = i * (height+2) + 1;
                for (int k = 0; k < height; k++) {
                    // The same offset rule applies horizontally and is reset for each row of the
                    // region.
                    int column = j * (dataModuleRowProps+2) + 1;
                    for (int n = 0; n < dataModuleRowProps; n++) {
                        // Only set modules are copied, because the new matrix starts all clear.
                        if (bitMatrix.get(column, row)) {
                            extracted.set(dataGroupOffset + n, dataRowOffset + k);
                        }
                        column++;
                    }
                    row++;
                }
            }
        }

        return extracted;
    }

}
