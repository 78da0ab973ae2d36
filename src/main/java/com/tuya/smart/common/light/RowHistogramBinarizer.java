/*
 * Converts a grayscale image to black and white with one threshold from a 32-bucket luminance
 * histogram, eight levels per bucket. estimateBlackPoint finds two well-separated peaks and
 * returns the deepest valley between them. getBlackRow histograms one row and sharpens each pixel
 * before comparing. getBlackMatrix samples the image centre and applies one threshold to every
 * pixel.
 */
package com.tuya.smart.common.light;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public class RowHistogramBinarizer extends Binarizer {
    public static final byte[] EMPTY;

    static {
        EMPTY = new byte[0];
    }

    public byte[] buffer = EMPTY;
    /**
     * Shared between calls, so resetBuckets must zero it before each new histogram.
     */
    public final int[] buckets = new int[32];

    public RowHistogramBinarizer(final com.tuya.smart.common.light.GrayImageSource source) {
        super(source);
    }

    // Picks the deepest valley between the two highest peaks of the luminance histogram.
    public static int estimateBlackPoint(final int[] buckets) throws NotFoundException {
        final int[] array = buckets;
        final int length = array.length;
        int firstPeak = 0;
        int firstPeakSize = 0;
        int i = 0;
        int maxBucketCount = 0;
        while (i < length) {
            if (array[i] > firstPeakSize) {
                firstPeak = i;
                firstPeakSize = array[i];
            }
            if (array[i] > maxBucketCount) {
                maxBucketCount = array[i];
            }
            ++i;
        }
        // Score is count times squared distance from the first peak: a count of 80 six buckets
        // away (2880) beats 200 two buckets away (800).
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (i = 0; i < length; ++i) {
            final int distanceToBiggest = i - firstPeak;
            final int score = array[i] * distanceToBiggest * distanceToBiggest;
            if (score > secondPeakScore) {
                secondPeak = i;
                secondPeakScore = score;
            }
        }
        int temp;
        if (firstPeak > secondPeak) {
            temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }
        // With 32 buckets, peaks two or fewer buckets apart give no usable contrast and throw
        // NotFoundException.
        if (secondPeak - firstPeak <= length / 16) {
            throw NotFoundException.getNotFoundInstance();
        }
        int bestValley = secondPeak - 1;
        int bestValleyScore = -1;
        for (int j = secondPeak - 1; j > firstPeak; --j) {
            final int fromFirst = j - firstPeak;
            // Weighs squared distance from the darker peak, distance from the lighter one, and how
            // far the count falls below the tallest bucket.
            final int score2 = fromFirst * fromFirst * (secondPeak - j) * (maxBucketCount - array[j]);
            if (score2 > bestValleyScore) {
                bestValley = j;
                bestValleyScore = score2;
            }
        }
        // Shifting left by three maps a bucket back to luminance, e.g. bucket 14 becomes 112.
        return bestValley << 3;
    }

    public final void resetBuckets(final int width) {
        if (this.buffer.length < width) {
            this.buffer = new byte[width];
        }
        for (int i = 0; i < 32; ++i) {
            this.buckets[i] = 0;
        }
    }

    @Override
    public BitArray getBlackRow(int y, final BitArray row) throws NotFoundException {
        final GrayImageSource source = this.getLuminanceSource();
        final int width = source.getWidth();
        BitArray bitArray;
        if (row == null || row.getSize() < width) {
            bitArray = new BitArray(width);
        } else {
            bitArray = row;
            row.clear();
        }
        this.resetBuckets(width);
        final byte[] localLuminances = source.getRow(y, this.buffer);
        final int[] localBuckets = this.buckets;
        for (int x = 0; x < width; ++x) {
            ++localBuckets[(localLuminances[x] & 0xFF) >> 3];
        }
        // y now holds the black point; the row has already been read.
        y = estimateBlackPoint(localBuckets);
        int left = localLuminances[0] & 0xFF;
        int center = localLuminances[1] & 0xFF;
        for (int i = 1; i < width - 1; ++i) {
            final int right = localLuminances[i + 1] & 0xFF;
            // Four times the centre minus both neighbours, halved: flat areas keep their value (80
            // stays 80), while 50 between two 100s drops to 0. The first and last pixels are never
            // set.
            final int luminance = (center << 2) - left - right >> 1;
            if (luminance < y) {
                bitArray.set(i);
            }
            left = center;
            center = right;
        }
        return bitArray;
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        final GrayImageSource source = this.getLuminanceSource();
        final int width = source.getWidth();
        final int height = source.getHeight();
        final BitMatrix matrix = new BitMatrix(width, height);
        this.resetBuckets(width);
        final int[] localBuckets = this.buckets;
        // Samples rows at one to four fifths of the height over the middle three fifths of the
        // width; height 500 samples rows 100, 200, 300 and 400.
        for (int y = 1; y < 5; ++y) {
            final byte[] localLuminances = source.getRow(height * y / 5, this.buffer);
            final int right = width * 4 / 5;
            for (int x = width / 5; x < right; ++x) {
                ++localBuckets[(localLuminances[x] & 0xFF) >> 3];
            }
        }
        final int blackPoint = estimateBlackPoint(localBuckets);
        final byte[] matrixBytes = source.getMatrix();
        for (int y2 = 0; y2 < height; ++y2) {
            final int offset = y2 * width;
            for (int x2 = 0; x2 < width; ++x2) {
                if ((matrixBytes[offset + x2] & 0xFF) < blackPoint) {
                    matrix.set(x2, y2);
                }
            }
        }
        return matrix;
    }
}
