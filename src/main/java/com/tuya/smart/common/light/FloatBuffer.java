package com.tuya.smart.common.light;

/**
 * Fixed-size float array with a position and an x/y scale.
 */
public abstract class FloatBuffer<T> {
    /**
     * Nothing here bounds position against the capacity.
     */
    public int position = 0;
    /**
     * Scale defaults to 1, meaning no scaling.
     */
    public float phaseX = 1f, phaseY = 1f;
    public final float[] values;

    public FloatBuffer(int positionSize) {
        position = 0;
        // The capacity is fixed at construction.
        values = new float[positionSize];
    }

    /**
     * Resets the position to the start.
     */
    public void reset() {
        position = 0;
    }

    /**
     * @return the length of the value array
     */
    public int getCapacity() {
        return values.length;
    }

    /**
     * @param x scale in x
     * @param y scale in y
     */
    public void setScale(float x, float y) {
        phaseX = x;
        phaseY = y;
    }
}
