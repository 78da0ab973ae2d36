package com.tuya.smart.common.light;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * Utility class for masks
 */
public final class MaskUtil {

    private static final int N1 = 3;
    private static final int N2 = 3;
    private static final int N3 = 40;
    private static final int N4 = 10;

    /**
     * Apply mask penalty rule 1 and return the penalty. Find repetitive cells with the same color and
     * give penalty to them. Example: 00000 or 11111.
     *
     * @param matrix ByteMatrix input
     * @return int Penalty score
     */
    public static int totalPenalty(ByteMatrix matrix) {
        // Adds the run penalty for rows and for columns.
        return runPenalty(matrix, true) + runPenalty(matrix, false);
    }

    /**
     * Apply mask penalty rule 2 and return the penalty. Find 2x2 blocks with the same color and give
     * penalty to them. This is actually equivalent to the spec's rule, which is to find MxN blocks and give a
     * penalty proportional to (M-1)x(N-1), because this is the number of 2x2 blocks inside such a block.
     *
     * @param matrix ByteMatrix input
     * @return int Penalty score
     */
    public static int blockPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        // Overlapping 2x2 windows each count. For example, a solid 3x3 area holds 4 windows,
        // giving 4 * 3 = 12.
        for (int y = 0; y < height - 1; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width - 1; x++) {
                int value = arrayY[x];
                if (value == arrayY[x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        return N2 * penalty;
    }

    /**
     * Apply mask penalty rule 3 and return the penalty. Find consecutive runs of 1:1:3:1:1:4 starting
     * with black, or 4:1:1:3:1:1 ending with black, or a run of 4 white followed by 1:1:3:1:1 starting
     * with black.
     * <p>
     * This is actually equivalent to the spec's rule, which is to find white line before and after a
     * 1:1:3:1:1 pattern.
     *
     * @param matrix ByteMatrix input
     * @return int Penalty score
     */
    public static int finderPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] arrayY = array[y];
                // Cells outside the row count as clear, so a pattern touching an edge still
                // scores.
                if (x + 6 < width &&
                        arrayY[x] == 1 && arrayY[x + 1] == 0 && arrayY[x + 2] == 1 && arrayY[x + 3] == 1 &&
                        arrayY[x + 4] == 1 && arrayY[x + 5] == 0 && arrayY[x + 6] == 1 &&
                        (isRowClear(arrayY, x - 4, x) || isRowClear(arrayY, x + 7, x + 11))) {
                    // B W B B B W B and W W W W ending or starting
                    penalty++;
                }
                if (y + 6 < height &&
                        array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 &&
                        array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1 &&
                        (isColumnClear(array, x, y - 4, y) || isColumnClear(array, x, y + 7, y + 11))) {
                    // B W B B B W B and W W W W ending or starting
                    penalty++;
                }
            }
        }
        return penalty * N3;
    }

    /**
     * Apply mask penalty rule 4 and return the penalty. Calculate the ratio of dark cells and give
     * penalty if the ratio is far from 50%. It gives 10 penalty for 5% distance.
     *
     * @param matrix ByteMatrix input
     * @return int Penalty score
     */
    public static int balancePenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int bits = 0;
        for (int y = 0; y < height; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (arrayY[x] == 1) {
                    bits++;
                }
            }
        }
        int cells = matrix.getHeight() * matrix.getWidth();
        // Integer division drops partial 5% steps. For example, 441 cells with 265 dark give
        // |530-441|*10/441 = 2, then 2 * 10 = 20.
        return Math.abs(bits * 2 - cells) * 10 / cells * N4;
    }

    /**
     * @return true if the cells at index [from,to[ are all clear (0).
     */
    public static boolean isRowClear(byte[] row, int from, int to) {
        // The range is half-open [from, to). Indices below 0 or past the end are treated as clear.
        for (; from < to; from++) {
            if (from >= 0 && from < row.length && row[from] == 1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isColumnClear(byte[][] array, int x, int from, int to) {
        for (; from < to; from++) {
            if (from >= 0 && from < array.length && array[from][x] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Helper function for {@link #totalPenalty(ByteMatrix)}.
     *
     * @param array         ByteMatrix input
     * @param isHorizontal  Whether it is horizontal
     * @return int Penalty score
     */
    public static int runPenalty(ByteMatrix array, boolean isHorizontal) {
        int numSameBitCells = 0;
        int prevBit = -1;

        int length = isHorizontal ? array.getWidth() : array.getHeight();
        int max = isHorizontal ? array.getHeight() : array.getWidth();
        byte[][] arrays = array.getArray();

        int result = 0;
        for (int i = 0; i < max; i++) {
            for (int j = 0; j < length; j++) {
                int bit = isHorizontal ? arrays[i][j] : arrays[j][i];
                if (bit == prevBit) {
                    numSameBitCells++;
                } else {
                    // A run of 5 scores 3, and each further cell adds 1. For example, a run of 7
                    // scores 5.
                    if (numSameBitCells >= 5) {
                        result += N1 + (numSameBitCells - 5);
                    }
                    // Include the cell itself.
                    numSameBitCells = 1;
                    prevBit = bit;
                }
            }
            // This closes the run at the end of each line, so runs never continue onto the next
            // line.
            if (numSameBitCells >= 5) {
                result += N1 + (numSameBitCells - 5);
            }
            numSameBitCells = 0;
        }

        return result;
    }

    /**
     * @param maskID   The mask pattern
     * @param x        column of array element
     * @param y        row of array element
     *
     * @return true if the mask pattern is set for the cell at (x, y)
     */
    public static boolean isMaskSet(int maskID, int x, int y) {
        // Only mask ids 0 to 7 are valid. Any other id throws.
        switch (maskID) {
            case 0x00:
                return (((y + x) & 1) == 0);
            case 0x01:
                return ((y & 1) == 0);
            case 0x02:
                return ((x % 3) == 0);
            case 0x03:
                return (((y + x) % 3) == 0);
            case 0x04:
                return ((((y / 2) + (x / 3)) & 1) == 0);
            case 0x05: {
                int product = y * x;
                return (((product & 1) + (product % 3)) == 0);
            }
            case 0x06: {
                int product = y * x;
                return ((((product & 1) + (product % 3)) & 1) == 0);
            }
            case 0x07:
                return ((((y * x % 3) + ((y + x) & 1)) & 1) == 0);
        }
        throw new IllegalArgumentException("Invalid mask pattern: " + maskID);
    }

}
