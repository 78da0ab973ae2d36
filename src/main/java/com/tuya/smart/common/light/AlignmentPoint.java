/*
 * Represents an image point that also carries an estimated module size. isNear checks whether a
 * new detection at row i and column j matches this point, and combineWith averages a matching
 * detection into a new point.
 */
package com.tuya.smart.common.light;
import com.google.zxing.ResultPoint;

public final class AlignmentPoint extends ResultPoint {

    public final float estimatedModuleSize;

    public AlignmentPoint(float posX, float posY, float estimatedModuleSize) {
        super(posX, posY);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /**
     * Row i is compared with Y and column j with X, each within moduleSize. The sizes then match
     * if they differ by at most 1 or by at most the stored size. For example, a stored size of 3
     * and a given size of 5 differ by 2, which passes.
     */
    public boolean isNear(float moduleSize, float i, float j) {
        if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
            float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
            return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
        }
        return false;
    }

    public AlignmentPoint combineWith(float i, float j, float newModuleSize) {
        float x=(getX() + j) / 2.0f;
        float y=(getY() + i) / 2.0f;
        float s=(estimatedModuleSize + newModuleSize) / 2.0f;
        return new AlignmentPoint(x, y,s);
    }

}
