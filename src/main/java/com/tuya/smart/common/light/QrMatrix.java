package com.tuya.smart.common.light;

import java.util.Arrays;

/**
 * Places the bits of a sequence of codewords into a matrix of modules.
 */
public class QrMatrix {

    public final CharSequence data;
    /**
     * One byte per module, stored row-major at y * width + x: -1 means not yet placed, 0 light, 1
     * dark.
     */
    public final byte[] matrix;
    public final int width;
    public final int height;

    /**
     * Create a new matrix for the specified codewords.
     *
     * @param data The codewords, one per character.
     * @param width The number of columns of the matrix.
     * @param height The number of rows of the matrix.
     */
    public QrMatrix(final CharSequence data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
        // width * height must not be negative, or the array allocation throws.
        this.matrix = new byte[width * height];

        // Mark every module as not yet placed.
        Arrays.fill(matrix, (byte) -1);
    }


    /**
     * Checks whether the module at column x, row y is dark.
     */
    public final boolean isDark(int x, int y) {
        // An unplaced module holds -1, so it reads as light here.
        return matrix[y * width + x] == 1;
    }

    /**
     * Places the codeword at the given index in the first special corner layout.
     *
     * @param byteOffset The index of the codeword to place.
     */
    public final void placeCornerA(int byteOffset) {
        // Bits 1 to 3 go near the bottom-left and bits 4 to 8 along the top-right, so one codeword
        // spans opposite corners. Positions are given as row, then column.
        placeDataBit(height - 3, 0, byteOffset, 1);
        placeDataBit(height - 2, 0, byteOffset, 2);
        placeDataBit(height - 1, 0, byteOffset, 3);

        placeDataBit(0, width - 2, byteOffset, 4);
        placeDataBit(0, width - 1, byteOffset, 5);
        placeDataBit(1, width - 1, byteOffset, 6);
        placeDataBit(2, width - 1, byteOffset, 7);
        placeDataBit(3, width - 1, byteOffset, 8);
    }

    /**
     * Checks whether a bit has already been placed at column x, row y.
     *
     * @param x The column to look up.
     * @param y The row to look up.
     * @return True if this location has previously been set, false otherwise.
     */
    public final boolean isSet(final int x, final int y) {
        // Unplaced modules hold -1, placed ones hold 0 or 1.
        return matrix[y * width + x] >= 0;
    }

    /**
     * Places the codeword at the given index in the second special corner layout.
     *
     * @param byteOffset The index of the codeword to place.
     */
    public final void placeCornerB(int byteOffset) {
        // Two bits sit in the bottom corners and six in a two-row block at the top-right.
        placeDataBit(height - 1, 0, byteOffset, 1);
        placeDataBit(height - 1, width - 1, byteOffset, 2);
        placeDataBit(0, width - 3, byteOffset, 3);
        placeDataBit(0, width - 2, byteOffset, 4);
        placeDataBit(0, width - 1, byteOffset, 5);
        placeDataBit(1, width - 3, byteOffset, 6);
        placeDataBit(1, width - 2, byteOffset, 7);
        placeDataBit(1, width - 1, byteOffset, 8);
    }

    /**
     * Sets the module at column x, row y to dark or light.
     *
     * @param x The column.
     * @param y The row.
     * @param isDark Whether the module is dark.
     */
    public final void setDark(int x, int y, boolean isDark) {
        matrix[y * width + x] = isDark ? (byte) 1 : (byte) 0;
    }

    /**
     * Places the codeword at the given index in the third special corner layout.
     *
     * @param byteOffset The index of the codeword to place.
     */
    public final void placeCornerC(int byteOffset) {
        placeDataBit(height - 3, 0, byteOffset, 1);
        placeDataBit(height - 2, 0, byteOffset, 2);
        placeDataBit(height - 1, 0, byteOffset, 3);
        placeDataBit(0, width - 4, byteOffset, 4);
        placeDataBit(0, width - 3, byteOffset, 5);
        placeDataBit(0, width - 2, byteOffset, 6);
        placeDataBit(0, width - 1, byteOffset, 7);
        placeDataBit(1, width - 1, byteOffset, 8);
    }

    /**
     * Places all codewords by walking the matrix diagonally, then fills the
     * bottom-right modules if they were left unplaced.
     */
    public final void placeDataBits() {
        // The walk starts at row 4, column 0.
        int row = 4, col = 0;

        // Index of the next codeword to place.
        int current = 0;

        while (true) {

            // Each corner layout uses up one codeword index before the sweeps go on, so these
            // checks decide the codeword numbering. width % 4 != 0 and width % 8 == 4 never both
            // hold, so at most one of C and A fires. For example, width 10 gives C and width 12
            // gives A.
            if (row == height && col == 0) {
                placeCornerD(current++);
            }

            // The corner layouts depend on the matrix size.
            if (row == height - 2 && col == 0 && (width % 4 != 0)) {
                placeCornerC(current++);
            }
            if (row == height - 2 && col == 0 && (width % 8 == 4)) {
                placeCornerA(current++);
            }
            if (row == height + 4 && col == 2 && (width % 8 == 0)) {
                placeCornerB(current++);
            }

            // Sweep upward and to the right.
            do {
                // An anchor outside the matrix, or one already placed by a corner layout, is
                // skipped without using an index. Only the anchor module is tested.
                if (row < height && col >= 0 && !isSet(col, row)) {
                    placeDataBlock(row, col, current++);
                }
                // Each step moves two rows up and two columns right, for example (4,0), then
                // (2,2), then (0,4).
                row -= 2;
                col += 2;
            } while (row >= 0 && col < width);
            // The next diagonal starts one row down and three columns right of where the upward
            // sweep stopped.
            row += 1;
            col += 3;

            // Sweep downward and to the left.
            do {
                if (row >= 0 && col < width && !isSet(col, row)) {
                    placeDataBlock(row, col, current++);
                }
                row += 2;
                col -= 2;
            } while (row < height && col >= 0);
            row += 3;
            col += 1;

            // The walk ends only when both coordinates are past the matrix, so it may run beyond
            // one edge while diagonals remain.
            if (row >= height && col >= width) {
                break;
            }
        }

        // Fill the bottom-right modules if no codeword reached them.
        if (!isSet(width - 1, height - 1)) {
            setDark(width - 1, height - 1, true);
            setDark(width - 2, height - 2, true);
        }
    }

    /**
     * Places the eight bits of a codeword in the standard shape whose
     * bottom-right module is at the given row and column.
     *
     * @param row       The row of the bottom-right module.
     * @param col       The column of the bottom-right module.
     * @param byteIndex The index of the codeword to place.
     */
    public final void placeDataBlock(int row, int col, int byteIndex) {
        // Bit 1, the most significant, lands at the top-left of a 3x3 square and bit 8 at the
        // anchor. The square's top-right module is not used. Negative coordinates are wrapped by
        // placeDataBit.
        placeDataBit(row - 2, col - 2, byteIndex, 1);
        placeDataBit(row - 2, col - 1, byteIndex, 2);
        placeDataBit(row - 1, col - 2, byteIndex, 3);
        placeDataBit(row - 1, col - 1, byteIndex, 4);
        placeDataBit(row - 1, col, byteIndex, 5);
        placeDataBit(row, col - 2, byteIndex, 6);
        placeDataBit(row, col - 1, byteIndex, 7);
        placeDataBit(row, col, byteIndex, 8);
    }

    /**
     * Places the codeword at the given index in the fourth special corner layout.
     *
     * @param byteOffset The index of the codeword to place.
     */
    public final void placeCornerD(int byteOffset) {
        placeDataBit(height - 1, 0, byteOffset, 1);
        placeDataBit(height - 1, 1, byteOffset, 2);
        placeDataBit(height - 1, 2, byteOffset, 3);

        placeDataBit(0, width - 2, byteOffset, 4);
        placeDataBit(0, width - 1, byteOffset, 5);
        placeDataBit(1, width - 1, byteOffset, 6);
        placeDataBit(2, width - 1, byteOffset, 7);
        placeDataBit(3, width - 1, byteOffset, 8);
    }

    /**
     * Places one bit of a codeword, wrapping positions that fall outside the matrix.
     *
     * @param row    The row to place the bit in.
     * @param col    The column to place the bit in.
     * @param idx    The index of the codeword.
     * @param offset The bit position within the codeword, from 1 (most significant) to 8.
     */
    public final void placeDataBit(int row, int col, int idx, int offset) {
        // Wrap rows above the top edge.
        if (row < 0) {
            // With height 10, row -1 becomes 9 and the column shifts by 4 - (14 % 8) = -2.
            row += height;
            col += 4 - ((height + 4) % 8);
        }

        // Wrap columns left of the left edge.
        if (col < 0) {
            // With width 12, column -1 becomes 11 and the row shifts by 4 - (16 % 8) = 4. This
            // runs after the row wrap, so a column pushed negative by that shift is wrapped too.
            col += width;
            row += 4 - ((width + 4) % 8);
        }

        // Only the low eight bits of each char are read. An idx past data.length() throws, so data
        // must hold every codeword the walk reaches. setDark takes (x, y), hence the swapped
        // order.
        setDark(col, row, (data.charAt(idx) & (1 << (8 - offset))) != 0);
    }
}
