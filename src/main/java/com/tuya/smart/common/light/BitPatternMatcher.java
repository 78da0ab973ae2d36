package com.tuya.smart.common.light;

/**
 * Matches run-length fields against the patterns of {@link BitPatternTable}.
 */
public final class BitPatternMatcher {
    /**
     * One row per code: the width of each of its 8 bars as a fraction of 17 modules.
     */
    public static final float[][] patternTable =
            new float[BitPatternTable.codes.length][8];

    static {
        for (int i = 0; i < BitPatternTable.codes.length; i++) {
            int bits = BitPatternTable.codes[i];
            // Bits are read from the least significant end, so runs fill the row from the last bar
            // backwards. For example, a code whose low bits are 011 gives a last bar of 2/17.
            int lastBit = bits & 0x01;
            for (int bar = 0; bar < 8; bar += 1) {
                float barWidth = 0;

                for (;;) {
                    int bit = bits & 0x01;
                    if (bit == lastBit) {
                        barWidth += 1;
                        bits = bits >> 1;
                    } else {
                        break;
                    }
                }
                patternTable[i][8 - bar - 1] = barWidth / 17.0F;
                lastBit = bits & 0x01;
            }
        }
    }

    /**
     * Packs run lengths into bits, alternating runs of ones and zeros
     * starting with ones.
     *
     * @param field  the run lengths
     *
     * @return the packed bits
     */
    public static int packBits(final int[] field) {
        // Even indices give runs of ones and odd indices runs of zeros. For example, {2, 1} packs
        // to 110, which is 6. Only the low 32 bits survive the cast.
        long accumulatedField = 0;
        for (int i = 0; i < field.length; i += 1) {
            for (int data = 0; data < field[i]; data += 1) {
                accumulatedField <<= 1;
                accumulatedField |= (i % 2 == 0) ? 1 : 0;
            }
        }

        return (int) accumulatedField;
    }

    /**
     * Looks up the packed field among the known codes.
     *
     * @param field  the run lengths
     *
     * @return the packed value or -1 if it is not a known code
     */
    public static int matchExact(final int[] field) {
        final int bits = packBits(field);
        if ((BitPatternTable.indexOfCode(bits)) == -1) {
            return -1;
        } else {
            return bits ;
        }
    }

    /**
     * Finds the code whose relative run lengths are closest to the field's
     * in squared distance.
     */
    public static int findNearestCode(final int[] field) {
        final int sum = BitPatternTable.sumOf(field);
        final float[] ratio = new float[8];
        for (int i = 0; i < ratio.length; i++) {
            // Each bar becomes a fraction of the total, so this compares against patternTable
            // regardless of scale.
            ratio[i] = (float) field[i] / sum;
        }

        float delta, bestDelta = Float.MAX_VALUE;
        int closestPatternIndex = -1;
        for (int pindex = 0; pindex < patternTable.length; pindex += 1) {
            float[] pattern = patternTable[pindex];
            delta = 0;

            // exit early if its a worse match
            for (int segment = 0; segment < 8 && delta < bestDelta; segment += 1) {
                float d = (pattern[segment] - ratio[segment]);
                delta += d * d;
            }

            if (delta < bestDelta) {
                // Stores the code itself, not its row index.
                closestPatternIndex = BitPatternTable.codes[pindex];
                bestDelta = delta;
            }
        }

        return closestPatternIndex;
    }

    private static final int BUCKETS = 17;

    /**
     * Spreads the field's total width over 17 equal buckets and counts how
     * many buckets fall to each bar.
     *
     * @param field  the run lengths
     *
     * @return the bucket count of each of the 8 bars
     */
    public static int[] quantizeToBins(final int[] field) {
        // For example, a total of 34 makes each bucket 2 wide. Bucket i is centred at 1 + 2i,
        // which is the threshold below. At most one bar is advanced per bucket.
        final float unitWidth = BitPatternTable.sumOf(field);
        final int[] quantized = new int[8];

        int barIndex = 0;
        int lengthAccumulated = 0;
        for (int i = 0; i < BUCKETS; i += 1) {
            // move on to the next bar once the current one ends before the centre of bucket i
            if ((field[barIndex] + lengthAccumulated) <=
                    unitWidth / 34.0F + i * unitWidth / BUCKETS) {
                lengthAccumulated += field[barIndex];
                barIndex += 1;
            }

            quantized[barIndex] += 1;
        }

        return quantized;
    }

    /**
     * Quantizes the field and looks for an exact code; falls back to the
     * nearest code of the raw field.
     *
     * @param field  the run lengths
     *
     * @return the matched code
     */
    public static int decodePattern(final int[] field) {
        final int[] quantized = quantizeToBins(field);

        // The exact match uses the quantized widths, while the fallback uses the raw field.
        int ret = matchExact(quantized);
        if (ret != -1) {
            return ret;
        }

        return findNearestCode(field);
    }
}
