/*
 * Converts a grayscale image into a black-and-white BitMatrix by thresholding each 8x8 pixel block
 * against the mean black point of the 5x5 blocks around it. calculateBlackPoints gives each block
 * one black point, thresholdBlocks averages them around each block, and setBlockBits marks every
 * pixel at or below that average. getBlackMatrix runs this once and keeps the result in
 * cachedMatrix. Images narrower or shorter than MINIMUM_DIMENSION use the superclass's matrix
 * instead.
 */
package com.tuya.smart.common.light;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

public final class HybridBinarizer extends RowHistogramBinarizer {

    private static final int BLOCK_SIZE_POWER = 3;
    private static final int BLOCK_SIZE = 1 << BLOCK_SIZE_POWER; // ...0100...00
    private static final int BLOCK_SIZE_MASK = BLOCK_SIZE - 1;   // ...0011...11
    /**
     * 40 pixels gives at least 5 blocks per side, which the 5x5 window in thresholdBlocks needs.
     */
    private static final int MINIMUM_DIMENSION = BLOCK_SIZE * 5;
    /**
     * Blocks whose brightest and darkest pixels differ by 24 or less are treated as flat.
     */
    private static final int MIN_DYNAMIC_RANGE = 24;

    public BitMatrix cachedMatrix;


    public HybridBinarizer(GrayImageSource source) {
        super(source);
    }


    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {

        // Later calls return the same matrix object, so changes made to it carry into every later
        // result.
        if (cachedMatrix != null) {
            return cachedMatrix;
        }

        GrayImageSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width >= MINIMUM_DIMENSION && height >= MINIMUM_DIMENSION) {
            byte[] matrix = source.getMatrix();
            // Block counts round up: a width of 100 gives 100 >> 3 = 12, plus one for the 4
            // leftover pixels, so 13 blocks.
            int subWidth = width >> BLOCK_SIZE_POWER;
            if ((width & BLOCK_SIZE_MASK) != 0) {
                subWidth++;
            }
            int subHeight = height >> BLOCK_SIZE_POWER;
            if ((height & BLOCK_SIZE_MASK) != 0) {
                subHeight++;
            }
            int[][] blackPoints = calculateBlackPoints(matrix, subWidth, subHeight, width, height);

            BitMatrix newMatrix = new BitMatrix(width, height);
            thresholdBlocks(matrix, subWidth, subHeight, width, height, blackPoints, newMatrix);
            cachedMatrix = newMatrix;
        } else {
            cachedMatrix = super.getBlackMatrix();
        }
        return cachedMatrix;
    }


    public static void thresholdBlocks(byte[] luminances, int subWidth, int subHeight,
                                       int width, int height, int[][] blackPoints, BitMatrix matrix) {
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << BLOCK_SIZE_POWER;
            // The last block is pulled back to end at the image edge and overlaps its neighbor:
            // with height 100, block 12 would start at 96 and is moved to 92.
            int maxYOffset = height - BLOCK_SIZE;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << BLOCK_SIZE_POWER;
                int maxXOffset = width - BLOCK_SIZE;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                // Clamping keeps the 5x5 window inside the grid, so blocks within two of an edge
                // reuse the window centered two blocks in.
                int left = clamp(x, 2, subWidth - 3);
                int top = clamp(y, 2, subHeight - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                }
                int average = sum / 25;
                setBlockBits(luminances, xoffset, yoffset, average, width, matrix);
            }
        }
    }

    public static void setBlockBits(byte[] luminances, int offsetX, int offsetY, int blackPoint, int width, BitMatrix matrix) {
        int pos = offsetY * width + offsetX;
        for (int y = 0; y < BLOCK_SIZE; y++) {
            for (int x = 0; x < BLOCK_SIZE; x++) {
                // Bytes are masked to 0..255 luminance; pixels at or below the black point become
                // set bits.
                if ((luminances[pos + x] & 0xFF) <= blackPoint) {
                    matrix.set(offsetX + x, offsetY + y);
                }
            }
            pos += width;
        }
    }


    public static int[][] calculateBlackPoints(byte[] luminances, int subWidth, int subHeight, int width, int height) {
        int[][] blackPoints = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << BLOCK_SIZE_POWER;
            int maxYOffset = height - BLOCK_SIZE;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << BLOCK_SIZE_POWER;
                int maxXOffset = width - BLOCK_SIZE;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int sum = 0;
                int min = 255;
                int max = 0;
                // Once a row pushes max - min above 24, the remaining rows are only summed, since
                // min and max can no longer change the outcome. That inner loop runs yy up to
                // BLOCK_SIZE, which also ends this loop.
                for (int yy = 0, offset = yoffset * width + xoffset; yy < BLOCK_SIZE; yy++, offset += width) {
                    for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                        int pixel = luminances[offset + xx] & 0xFF;
                        sum += pixel;
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }

                    if (max - min > MIN_DYNAMIC_RANGE) {
                        for (yy++, offset += width; yy < BLOCK_SIZE; yy++, offset += width) {
                            for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                                sum += luminances[offset + xx] & 0xFF;
                            }
                        }
                    }
                }

                // Shifting by 6 divides the sum by the 64 pixels of a block.
                int average = sum >> (BLOCK_SIZE_POWER * 2);
                // For a flat block with min above zero, min / 2 lies below every pixel, so on its
                // own it marks the block light. If the weighted black point of the above, left and
                // upper-left blocks (already computed in row order) is above min, that value is
                // used instead. Example: neighbors of 100 give (100 + 2 * 100 + 100) / 4 = 100,
                // and with min 60 the block takes 100.
                if (max - min <= MIN_DYNAMIC_RANGE) {
                    average = min / 2;
                    if (y > 0 && x > 0) {
                        int averageNeighborBlackPoint =
                                (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }

    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

}
