// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A bar; a stacked bar keeps its values (yVals), y is their sum, and each value gets a range from the
// stack's bottom (negatives stack downwards from 0, positives upwards).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] yVals;
    private Range[] ranges;
    private float negativeSum;
    private float positiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        setVals(vals);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        setVals(vals);
    }

    public float[] getYVals() {
        return yVals;
    }

    public void setVals(float[] vals) {
        yVals = vals;
        setY(sum(vals));
        calcPosNegSum();
        calcRanges();
    }

    public boolean isStacked() {
        return yVals != null;
    }

    public float getNegativeSum() {
        return negativeSum;
    }

    public float getPositiveSum() {
        return positiveSum;
    }

    public Range[] getRanges() {
        return ranges;
    }

    /** Sum of the values above the given stack index. */
    public float getSumBelow(int stackIndex) {
        if (yVals == null) {
            return 0;
        }
        float remainder = 0f;
        int index = yVals.length - 1;
        while (index > stackIndex && index >= 0) {
            remainder += yVals[index];
            index--;
        }
        return remainder;
    }

    private void calcPosNegSum() {
        negativeSum = 0f;
        positiveSum = 0f;
        if (yVals == null) {
            return;
        }
        for (float f : yVals) {
            if (f <= 0f) {
                negativeSum += Math.abs(f);
            } else {
                positiveSum += f;
            }
        }
    }

    private void calcRanges() {
        if (yVals == null || yVals.length == 0) {
            ranges = null;
            return;
        }
        ranges = new Range[yVals.length];
        float negRemain = -negativeSum;
        float posRemain = 0f;
        for (int i = 0; i < ranges.length; i++) {
            float value = yVals[i];
            if (value < 0) {
                ranges[i] = new Range(negRemain, negRemain - value);
                negRemain -= value;
            } else {
                ranges[i] = new Range(posRemain, posRemain + value);
                posRemain += value;
            }
        }
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float f : vals) {
                sum += f;
            }
        }
        return sum;
    }

    /** A from/to span of one value of a stack. */
    public static final class Range {
        public float from;
        public float to;

        public Range(float from, float to) {
            this.from = from;
            this.to = to;
        }

        public boolean contains(float value) {
            return value > from && value <= to;
        }
    }
}
