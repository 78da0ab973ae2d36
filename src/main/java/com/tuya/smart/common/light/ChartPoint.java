/*
 * Pooled, mutable 2D float point. getInstance takes a point from a shared pool of 256, overwrites
 * its coordinates and returns it, recycleInstance hands it back, and newInstance lets the pool
 * build fresh points at zero. Equality compares the exact float values.
 */
package com.tuya.smart.common.light;

public final class ChartPoint extends ObjectPool.PoolObject {
    public static ObjectPool<ChartPoint> POOL = ObjectPool.create(256, new ChartPoint(0.0f, 0.0f));
    public float x;
    public float y;

    public ChartPoint() {
    }

    static {
        // Runs once at class load, after the field initializer has created POOL.
        POOL.setReplenishPercentage(0.5f);
    }

    @Override // com.tuya.smart.common.light.ObjectPool.PoolObject
    public ObjectPool.PoolObject newInstance() {
        return new ChartPoint(0.0f, 0.0f);
    }

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A pooled point may still hold the coordinates of its last user, so both fields are
     * overwritten before it is returned; the caller holds it until it is passed to
     * recycleInstance.
     */
    public static ChartPoint getInstance(float x, float y) {
        ChartPoint result = POOL.get();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycleInstance(ChartPoint obj) {
        POOL.recycle(obj);
    }

    public static ChartPoint getInstance(ChartPoint copy) {
        return getInstance(copy.x, copy.y);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChartPoint) {
            ChartPoint p = (ChartPoint) obj;
            return this.x == p.x && this.y == p.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the two bit patterns, so swapped points such as (1,2) and (2,1) share a hash.
        return Float.floatToIntBits(this.x) ^ Float.floatToIntBits(this.y);
    }

    @Override
    public String toString() {
        return this.x + "x" + this.y;
    }
}
