/*
 * Pairs a type code and an int array with a horizontal two-point segment built from the
 * constructor's coordinates.
 */
package com.tuya.smart.common.light;
import com.google.zxing.ResultPoint;

public final class ShaderSpec {
    public final int   type;
    public final int[] values;

    public final ResultPoint[] segments;

    public ShaderSpec(int type, final int[] points,int mStartX ,int mEndX ,int mStartY) {
        this.type = type;
        // The array is kept as passed, so later changes by the caller show through getValues.
        this.values = points;

        // Both points use mStartY, so the segment runs horizontally from mStartX to mEndX. For
        // example, (10, 90, 40) gives points (10,40) and (90,40).
        segments = new ResultPoint[] {
                new ResultPoint(mStartX, mStartY),
                new ResultPoint(mEndX, mStartY)
        };
    }

    public ResultPoint[] getSegments() {
        return segments;
    }

    public int getType() {
        return type;
    }

    public int[] getValues() {
        return values;
    }

    // Equality and hash depend on the type only.
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ShaderSpec))
            return false;
        ShaderSpec spec=(ShaderSpec)obj;
        return  type == spec.type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
