package com.tuya.smart.common.light;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

/**
 * <p>Implements decoding of the ITF format, or Interleaved Two of Five.</p>
 *
 * <p>This Reader will scan ITF barcodes of certain lengths only.
 * By default it reads lengths 6, 8, 10, 12 and 14, and any length longer than the longest allowed one.
 * Not all lengths are scanned, especially shorter ones, to avoid false positives.</p>
 *
 * <p>The checksum is optional and is not applied by this Reader. The consumer of the decoded
 * value will have to apply a checksum if required.</p>
 *
 */
public final class ItfReader extends OneDReader {
    // Stores the actual narrow line width of the image being decoded.
    public int narrowWidth = -1;

    /**
     * Used only when no ALLOWED_LENGTHS hint is given. A result longer than every listed length is
     * also accepted, so with these defaults 16 digits pass and 4 or 7 are rejected.
     */
    public static final int[] DEFAULT_LENGTHS = {6, 8, 10, 12, 14};

    /**
     * Four narrow elements: bar, space, bar, space. decodeStart divides the matched width by 4 to
     * get narrowWidth.
     */
    public static final int[] START_PATTERN = {1, 1, 1, 1};
    /**
     * Matched on the reversed row, so in normal reading order this is a wide bar, a narrow space
     * and a narrow bar.
     */
    public static final int[] END_PATTERN = {1, 1, 3};

    /**
     * The row index is the digit. Each digit has exactly two wide elements, and wide counts as 3
     * narrow.
     */
    public static final int[][] DIGIT_PATTERNS = {
        // Narrow (1) and wide (3) line widths for each of the
        // numbers 0-9:
        {1, 1, 3, 3, 1},
        {3, 1, 1, 1, 3},
        {1, 3, 1, 1, 3},
        {3, 3, 1, 1, 1},
        {1, 1, 3, 1, 3},
        {3, 1, 3, 1, 1},
        {1, 3, 3, 1, 1},
        {1, 1, 1, 3, 3},
        {3, 1, 1, 3, 1},
        {1, 3, 1, 3, 1},
    };

    /**
     * Passed to patternMatchVariance as its third argument. A guard or digit is accepted only when
     * the returned variance is below MAX_AVG_VARIANCE.
     */
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.78f;
    private static final float MAX_AVG_VARIANCE = 0.38f;

    /**
     * getNextSet returns the row size when no black pixel exists, so an all-white row throws here.
     */
    public static int findStartGuard(final BitArray row) throws NotFoundException {
        final int end = row.getSize();
        // skip whitespace until the first black line
        int startPosition = row.getNextSet(0);
        if (startPosition == end) {
            throw NotFoundException.getNotFoundInstance();
        }
        return startPosition;
    }

    @Override
    public Result decodeRow(final int rowNumber,
                               final BitArray row,
                               final Map<DecodeHintType,?> hints)
        throws FormatException, NotFoundException {

        // Find out where the Middle section (payload) starts & ends
        final int[] startRange = decodeStart(row);
        // Must run after decodeStart, because its quiet-zone check uses the narrowWidth that
        // decodeStart sets.
        final int[] endRange = decodeEnd(row);

        final StringBuilder result = new StringBuilder(20);
        decodePayload(row, startRange[1], endRange[0], result);
        final String resultString = result.toString();

        // To avoid false positives with 2D barcodes (and other patterns), make
        // an assumption that the decoded string must be a 'standard' length if it's short
        final int[] allowedLengths;
        if (hints != null) {
            allowedLengths = (int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS);
        } else {
            allowedLengths = null;
        }
        // A hint map without ALLOWED_LENGTHS falls back to the defaults.
        final int[] lengths = allowedLengths == null ? DEFAULT_LENGTHS : allowedLengths;
        int length = resultString.length();
        boolean lengthOK = false;
        int maxAllowedLength = 0;
        // maxAllowedLength is only read when no exact match is found, so stopping early at a match
        // is harmless.
        for (final int allowedLength : lengths) {
            if (length == allowedLength) {
                lengthOK = true;
                break;
            }
            if (allowedLength > maxAllowedLength) {
                maxAllowedLength = allowedLength;
            }
        }
        // With an empty allowed-lengths array the maximum stays 0, so any non-empty result passes
        // and an empty one fails.
        if (!lengthOK && length > maxAllowedLength) {
            lengthOK = true;
        }
        if (!lengthOK) {
            throw FormatException.getFormatInstance();
        }

        // Both points mark the payload edges on this row, not the outer guard edges.
        final ResultPoint[] resultPoints = new ResultPoint[] {
            new ResultPoint(startRange[1], rowNumber),
            new ResultPoint(endRange[0], rowNumber)
        };

        final BarcodeFormat format = BarcodeFormat.ITF;
        return new Result(
            resultString,
            null, // no natural byte representation for these barcodes
            resultPoints,
            format);
    }

    /**
     * @param row        row of black/white values to search
     * @param payloadStart offset of start pattern
     * @param buffer       {@link StringBuilder} to append decoded chars to
     * @throws NotFoundException if decoding could not complete successfully
     */
    public static void decodePayload(final BitArray row,
                                      final int payloadStart,
                                      final int payloadEnd,
                                      final StringBuilder buffer) throws NotFoundException {

        // Digits are interleaved in pairs - 5 black lines for one digit, and the
        // 5
        // interleaved white lines for the second digit.
        // Therefore, need to scan 10 lines and split these into two arrays
        final int[] counterDigitPair = new int[10];
        final int[] counterBlack = new int[5];
        final int[] counterWhite = new int[5];

        // Each pass consumes 10 runs and appends two digits, so the output length is always even.
        int start = payloadStart;
        while (start < payloadEnd) {

            // Get 10 runs of black/white.
            recordPattern(row, start, counterDigitPair);
            // Split them into each array
            for (int k = 0; k < 5; ++k) {
                final int twoK = 2 * k;
                counterBlack[k] = counterDigitPair[twoK];
                counterWhite[k] = counterDigitPair[twoK + 1];
            }

            // Black runs give the first digit of the pair and white runs give the second.
            final int bestMatch = decodeDigit(counterBlack);
            buffer.append((char) ('0' + bestMatch));
            final int bestMatchInWhite = decodeDigit(counterWhite);
            buffer.append((char) ('0' + bestMatchInWhite));

            // Moves past the whole pair by adding the widths of all 10 runs.
            for (final int counterDigit : counterDigitPair) {
                start += counterDigit;
            }
        }
    }

    /**
     * Check if the quiet zone is enough (the narrow line times 10) before
     * starting to decode the barcode itself.
     *
     * @throws NotFoundException if the quiet zone is too small
     */
    public final void validateQuietZone(final BitArray row, final int startPosition) throws NotFoundException {

        // If decodeStart has not run, narrowWidth is -1, so this becomes -10 and the check always
        // throws. A start pattern under 4 pixels wide gives 0, and then no quiet zone is needed.
        int quietCount = this.narrowWidth * 10;  // expect to find this many pixels of quiet zone

        // there cannot be more quiet zone pixels than pixels before the pattern
        quietCount = Math.min(quietCount, startPosition);

        // Walks left from the pixel just before the pattern. A black pixel stops the walk early
        // and leaves the count above 0. For example, narrowWidth 2 needs 20 white pixels, but a
        // pattern at pixel 12 needs only 12.
        for (int i = startPosition - 1; quietCount > 0 && i >= 0; i--) {
            if (row.get(i)) {
                break;
            }
            quietCount--;
        }
        if (quietCount != 0) {
            // Unable to find the necessary number of quiet zone pixels.
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * @param row row of black/white values to search
     * @return {@link int[]} of start pattern, {A, B} or start and end of pattern
     * @throws NotFoundException if the start section could not be found
     */
    public int[] decodeStart(final BitArray row) throws NotFoundException {
        final int endStart = findStartGuard(row);
        final int[] startPattern = findGuardPattern(row, endStart, START_PATTERN);

        // Determine the width of a narrow line in pixels. We can do this by
        // getting the width of the start pattern and dividing by 4 because its
        // made up of 4 narrow lines.
        this.narrowWidth = (startPattern[1] - startPattern[0]) / 4;

        // Uses the narrowWidth just computed. An 8-pixel start pattern gives 2, so 20 quiet pixels
        // are needed.
        this.validateQuietZone(row, startPattern[0]);

        return startPattern;
    }

    /**
     * @param row       row of black/white values to search
     * @param rowOffset position to start search
     * @param pattern   widths of the black and white runs that make up the searched pattern
     * @return start and end offset of the guard pattern
     * @throws NotFoundException if the pattern is not found
     */
    public static int[] findGuardPattern(final BitArray row,
                                         final int rowOffset,
                                         final int[] pattern) throws NotFoundException {
        final int patternLength = pattern.length;
        final int[] counters = new int[patternLength];
        final int width = row.getSize();
        int patternStart = rowOffset;
        // Runs alternate starting with black, so even counter indexes are bars and odd indexes are
        // spaces.
        boolean isWhite = false;
        int counterPosition = 0;

        for (int x = rowOffset; x < width; x++) {
            if (row.get(x) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                // A colour change after the last run means every counter is filled and the window
                // can be tested.
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        // The end offset is exclusive: x is the first pixel after the last run.
                        return new int[] {patternStart, x};
                    }
                    // shift the window by one black/white pair
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                    counters[patternLength - 2] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // The row ended without any window matching.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * The start & end patterns must be pre/post fixed by a quiet zone. This
     * zone must be at least 10 times the width of a narrow line.
     *
     * @see #validateQuietZone(BitArray, int)
     */
    public int[] decodeEnd(final BitArray row) throws NotFoundException {

        // reverse input row (so that we find black lines at the end)
        row.reverse();

        // The end guard is found with the same forward search on the reversed row, and the quiet
        // zone checked here lies to the right of the barcode.
        try {
            final int endStart = findStartGuard(row);
            final int[] endPattern = findGuardPattern(row, endStart, END_PATTERN);

            // The start & end patterns must be pre/post fixed by a quiet zone. This
            // zone must be at least 10 times the width of a narrow line.
            this.validateQuietZone(row, endPattern[0]);

            // Now recalculate the indices of where the 'end' symbols were found.
            // start = bitmapWidth - end
            // end = bitmapWidth - start
            final int temp = endPattern[0];

            // Maps offsets back to normal order. With size 100, a reversed range of [5, 10]
            // becomes [90, 95].
            endPattern[0] = row.getSize() - endPattern[1];
            endPattern[1] = row.getSize() - temp;

            return endPattern;
        } finally {
            // restore the original order of the input row
            row.reverse();
        }
    }

    /**
     * @param counterDigit         pair of [black, white] runs to decode
     * @return The decoded digit
     * @throws NotFoundException if digit cannot be decoded
     */
    public static int decodeDigit(final int[] counterDigit) throws NotFoundException {

        // Starting at the threshold means only matches below MAX_AVG_VARIANCE count. The strict
        // comparison keeps the lower digit on a tie.
        float bestVariance = MAX_AVG_VARIANCE; // worst variance we'll accept
        int bestMatch = -1;
        final int max = DIGIT_PATTERNS.length;
        for (int i = 0; i < max; i++) {
            final int[] pattern = DIGIT_PATTERNS[i];
            final float variance = patternMatchVariance(counterDigit, pattern, MAX_INDIVIDUAL_VARIANCE);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw NotFoundException.getNotFoundInstance();
    }

}
