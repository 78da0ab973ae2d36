// A pooled x/y point in double precision, as the chart copies' transformer hands back (values or pixels).
package com.tuya.smart.common.light;

public class PointD extends ObjectPool.PoolObject {
    private static final ObjectPool<PointD> POOL = ObjectPool.create(64, new PointD(0, 0));

    static {
        POOL.setReplenishPercentage(0.5f);
    }

    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static PointD getInstance(double x, double y) {
        PointD result = POOL.get();
        result.x = x;
        result.y = y;
        return result;
    }

    /** Hands the point back to the pool; the caller must not use it afterwards. */
    public static void recycle(PointD point) {
        POOL.recycle(point);
    }

    @Override
    public ObjectPool.PoolObject newInstance() {
        return new PointD(0, 0);
    }
}
