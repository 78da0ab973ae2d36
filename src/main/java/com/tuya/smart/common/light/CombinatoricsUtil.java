package com.tuya.smart.common.light;

/**
 * Provides miscellaneous combinatoric functions.
 * Does not support large inputs (no BigInteger support).
 */
public final class CombinatoricsUtil {

    /**
     * Returns the number of combinations of n elements taken k at a time.
     */
    public static int binomial(int n, int k) {
        // Computes n!/(k!(n-k)!) in int arithmetic, which wraps for large results.
        int minDenom = n - k;
        int maxDenom = k;
        if (minDenom > maxDenom) {
            int swap = minDenom;
            minDenom = maxDenom;
            maxDenom = swap;
        }
        int r = 1;
        int d = 1;
        // Divisions are interleaved with the multiplications to keep r small. Each one is exact
        // because j consecutive integers are divisible by j!. For binomial(5,2): 5/1=5, then
        // 5*4/2=10.
        for (; n > maxDenom; n--) {
            r *= n;
            if (d <= minDenom) {
                r /= d;
                d++;
            }
        }
        for (; d <= minDenom; d++) {
            r /= d;
        }
        return r;
    }

    /**
     * Computes the combinatorial value of the given sequence of element widths.
     *
     * @param patternwidths Widths of the elements.
     * @param moves         Largest allowed width of a single element.
     * @param forbidSwap    Excludes patterns without a narrow element.
     */
    public static int countPatterns(int[] patternwidths,
                                    int moves,
                                    boolean forbidSwap) {
        // all tracks the total width of the elements from pos onward.
        int length = patternwidths.length;

        int all = 0;
        for (int pw : patternwidths) {
            all += pw;
        }

        int pos = 0;
        int counter = 0;
        int mask = 0;
        while (true) {
            int last = length - 1;
            // The last element's width is fixed by the others, so it is never varied. An empty
            // array returns 0.
            if (pos >= last) {
                return counter;
            }
            int slide = 1 << pos;
            mask |= slide;
            int elm = 1;
            // Each pass counts sequences that keep the earlier widths but put the narrower width
            // elm at pos.
            while (elm < patternwidths[pos]) {
                int trapped = all - elm;
                int remaining = length - pos;
                int rest = remaining - 2;
                int qs = binomial(trapped - 1, rest);
                if (forbidSwap && mask == 0) {
                    int cov = remaining - 1;
                    if (trapped - cov >= cov) {
                        qs -= binomial(trapped - remaining, rest);
                    }
                }
                // Removes the sequences in which some element would exceed moves.
                if (remaining - 1 > 1) {
                    int cps = 0;
                    for (int i = trapped - rest; i > moves; i--) {
                        cps += binomial(trapped - i - 1, remaining - 3);
                    }
                    qs -= cps * (last - pos);
                } else if (trapped > moves) {
                    qs--;
                }
                counter += qs;
                elm++;
                mask &= ~slide;
            }
            all -= elm;
            pos++;
        }
    }
}
