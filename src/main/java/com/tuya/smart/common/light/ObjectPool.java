// A pool of reusable objects for the chart copies (points, view-port jobs): get() hands out a pooled
// object, recycle() takes it back; an empty pool is refilled by a share of its capacity.
package com.tuya.smart.common.light;

public class ObjectPool<T extends ObjectPool.PoolObject> {

    /** An object that can live in a pool; newInstance() makes a fresh one to fill the pool. */
    public abstract static class PoolObject {
        public abstract PoolObject newInstance();
    }

    private Object[] objects;
    private int count;
    private final PoolObject template;
    private float replenishPercentage = 1f;

    private ObjectPool(int capacity, PoolObject template) {
        this.objects = new Object[Math.max(1, capacity)];
        this.template = template;
        refill(replenishPercentage);
    }

    public static <T extends PoolObject> ObjectPool<T> create(int capacity, PoolObject template) {
        return new ObjectPool<>(capacity, template);
    }

    /** Share of the capacity (0..1) created when the pool runs empty; at least one object. */
    public void setReplenishPercentage(float percentage) {
        replenishPercentage = Math.max(0f, Math.min(1f, percentage));
    }

    private void refill(float percentage) {
        int n = Math.max(1, (int) (objects.length * percentage));
        for (int i = 0; i < n && count < objects.length; i++) {
            objects[count++] = template.newInstance();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        if (count == 0) {
            refill(replenishPercentage);
        }
        T result = (T) objects[--count];
        objects[count] = null;
        return result;
    }

    public synchronized void recycle(T object) {
        if (count == objects.length) {
            Object[] bigger = new Object[objects.length * 2];
            System.arraycopy(objects, 0, bigger, 0, count);
            objects = bigger;
        }
        objects[count++] = object;
    }
}
