/*
 * A mutable holder for a numeric data point's range: four ints and a unit string, each with a
 * plain getter and setter.
 */
package com.tuya.smart.android.device.bean;

/** Range of a numeric data point: min, max, step, scale and unit. */
public class ValueSchemaBean {
    /**
     * All four ints default to 0, and nothing checks that min is at most max or that step is
     * positive, so a step of 0 is kept as is.
     */
    private int min;
    private int max;
    private int step;
    private int scale;
    private String unit;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
