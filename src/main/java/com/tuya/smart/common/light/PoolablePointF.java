package com.tuya.smart.common.light;

public final class PoolablePointF extends ObjectPool.PoolObject {
    /**
     * Pool capacity is 256. The zero point passed in serves as the template for new instances.
     */
    public static ObjectPool<PoolablePointF> POOL = ObjectPool.create(256, new PoolablePointF(0.0f, 0.0f));
    public float x;
    public float y;

    public PoolablePointF() {
    }

    static {
        POOL.setReplenishRatio(0.5f);
    }

    @Override // com.tuya.smart.common.light.ObjectPool.PoolObject
    public ObjectPool.PoolObject newInstance() {
        return new PoolablePointF(0.0f, 0.0f);
    }

    public PoolablePointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Both fields are overwritten, so pooled values never carry over. Callers must not use a point
     * after recycling it.
     */
    public static PoolablePointF obtain(float x, float y) {
        PoolablePointF result = POOL.acquire();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycle(PoolablePointF obj) {
        POOL.release(obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof PoolablePointF) {
            PoolablePointF p = (PoolablePointF) obj;
            return this.x == p.x && this.y == p.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Swapped coordinates, such as (1,2) and (2,1), hash alike.
        return Float.floatToIntBits(this.x) ^ Float.floatToIntBits(this.y);
    }

    @Override
    public String toString() {
        // Formats as e.g. "1.0x2.0".
        return this.x + "x" + this.y;
    }
}
