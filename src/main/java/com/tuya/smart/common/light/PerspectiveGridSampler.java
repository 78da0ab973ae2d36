/*
 * Samples a grid of bits from a scanned image through a perspective transform. The corner-based
 * overload builds the transform from four target and four source points and delegates to the
 * transform-based overload. That overload maps the centre of each grid cell into image
 * coordinates, one row at a time, and sets the cell's bit when the pixel there is set.
 */
package com.tuya.smart.common.light;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;

public final class PerspectiveGridSampler extends GridSampler {

    @Override
    public BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY, float p1ToX, float p1ToY, float p2ToX, float p2ToY, float p3ToX, float p3ToY, float p4ToX, float p4ToY, float p1FromX, float p1FromY, float p2FromX, float p2FromY, float p3FromX, float p3FromY, float p4FromX, float p4FromY) throws NotFoundException {
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(p1ToX, p1ToY, p2ToX, p2ToY, p3ToX, p3ToY, p4ToX, p4ToY, p1FromX, p1FromY, p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY);
        return sampleGrid(image, dimensionX, dimensionY, transform);
    }

    @Override
    public BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform) throws NotFoundException {

        // Non-positive sizes are reported as NotFoundException before anything is allocated.
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
        // Holds one row as interleaved x,y pairs and is reused for every row; entries 2k and 2k+1
        // belong to cell k.
        float[] points = new float[2 * dimensionX];
        for (int y = 0; y < dimensionY; y++) {
            int max = points.length;
            float iValue = y + 0.5f;
            for (int x = 0; x < max; x += 2) {
                // Cell centres lie at half offsets: for dimensionX 3 and row 0 the points are
                // (0.5,0.5), (1.5,0.5) and (2.5,0.5) before transforming.
                points[x] = (x / 2) + 0.5f;
                points[x + 1] = iValue;
            }
            transform.transformPoints(points);
            // Check the transformed points against the image
            GridSampler.checkAndNudgePoints(image, points);
            try {
                for (int x = 0; x < max; x += 2) {
                    // The cast truncates toward zero, so a transformed coordinate of 12.9 reads
                    // pixel 12.
                    if (image.get((int) points[x], (int) points[x + 1])) {
                        // Black(-ish) pixel
                        bits.set(x / 2, y);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                // A point mapped outside the image: report that no grid was found
                throw NotFoundException.getNotFoundInstance();
            }
        }
        return bits;
    }

}
