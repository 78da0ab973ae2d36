/*
 * Abstract OneDReader base that holds scratch arrays reused across rows and static helpers for
 * matching bar counts to patterns. The eight counters pair with four odd and four even counts, and
 * scores and weights have four entries each. The helpers check how well counts match, nudge one
 * count up or down by score and test whether count proportions are plausible. The arrays are per
 * instance and mutable, so one instance works on one row at a time.
 */
package com.tuya.smart.common.light;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class PatternRowDecoder extends OneDReader {
    public final float[] scores = new float[4];
    public final float[] weights = new float[4];
    public final int[] counters = new int[8];
    public final int[] patternCounts = new int[4];
    /**
     * Half of counters.length, which is 8, so 4; evenCounts is sized the same way.
     */
    public final int[] oddCounts = new int[this.counters.length / 2];
    public final int[] evenCounts = new int[this.counters.length / 2];

    public final int[] getCounters() {
        return this.counters;
    }

    public final int[] getEvenCounts() {
        return this.evenCounts;
    }

    public final float[] getScores() {
        return this.scores;
    }

    public final int[] getPatternCounts() {
        return this.patternCounts;
    }

    public final int[] getOddCounts() {
        return this.oddCounts;
    }

    public final float[] getWeights() {
        return this.weights;
    }

    /**
     * Returns the first pattern whose total variance is under 0.2, with no single element allowed
     * over 0.45, not the lowest one; if patterns 0 and 2 both pass, 0 is returned.
     */
    public static int findBestMatch(int[] counters, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            if (patternMatchVariance(counters, patterns[i], 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * The loop runs over counters.length, so scores must be at least that long. The strict > keeps
     * the earliest maximum: scores {0.1, 0.5, 0.5, 0.2} increment counters[1].
     */
    public static void incrementBestIndex(int[] counters, float[] scores) {
        float maxScore = scores[0];
        int maxIndex = 0;
        for (int i = 1; i < counters.length; i++) {
            if (scores[i] > maxScore) {
                maxScore = scores[i];
                maxIndex = i;
            }
        }
        counters[maxIndex] = counters[maxIndex] + 1;
    }

    /**
     * Plain int sum with no overflow check.
     */
    public static int sumCounts(int[] counters) {
        int sum = 0;
        for (int i : counters) {
            sum += i;
        }
        return sum;
    }

    /**
     * Mirror of incrementBestIndex: the strict < keeps the earliest minimum, and that counter
     * drops by one.
     */
    public static void decrementWorstIndex(int[] counters, float[] scores) {
        float minScore = scores[0];
        int minIndex = 0;
        for (int i = 1; i < counters.length; i++) {
            if (scores[i] < minScore) {
                minScore = scores[i];
                minIndex = i;
            }
        }
        counters[minIndex] = counters[minIndex] - 1;
    }

    // The first two counts must make up a fixed share of the pattern, and no count may be ten times another.
    public static boolean isValidRatio(int[] counters) {
        // Trace: {10, 10, 3, 2} gives 20 / 25 = 0.8, inside the range; max 10 < min 2 × 10 = 20,
        // so true. Only the first four entries form the ratio, but the max/min scan covers every
        // entry, and any zero count fails because max < 0 never holds.
        boolean z = false;
        int count = counters[0] + counters[1];
        int pos = counters[2];
        float ratio = (float) count / (count + pos + counters[3]);
        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            int maxCount = Integer.MIN_VALUE;
            int minCount = Integer.MAX_VALUE;
            for (int counter : counters) {
                if (counter > maxCount) {
                    maxCount = counter;
                }
                if (counter < minCount) {
                    minCount = counter;
                }
            }
            if (maxCount < minCount * 10) {
                z = true;
            }
            return z;
        }
        return false;
    }
}
