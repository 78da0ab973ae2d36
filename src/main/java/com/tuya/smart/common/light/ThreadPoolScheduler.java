/*
 * Runs each submitted Runnable on a reused single-thread executor held by a PooledTask. execute
 * takes a holder from the TaskRecycler and submits the wrapped command to it. When the command
 * ends, even by throwing, the wrapper puts the holder back in the pool with a deadline 60 seconds
 * ahead. The recycler's cleaner thread shuts down holders that sat idle past that deadline.
 * getExecutorService separately creates one shared cached thread pool on first use.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.schedulers.CustomThreadFactory;
import com.tuya.smart.asynclib.schedulers.Scheduler;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 多线程调度器，使用多个单线程调度器，进行多任务调度
 *
 */
public class ThreadPoolScheduler implements Scheduler {

    /**
     * Filled lazily by getExecutorService; the compare-and-set makes all concurrent first callers
     * end up with the same pool.
     */
    public final AtomicReference<ExecutorService> executorRef = new AtomicReference<>(null);
    public final TaskRecycler recycler = new TaskRecycler();

    /**
     * 包装任务，执行完毕后回收任务持有者
     */
    public Runnable wrapRunnable(final Runnable command, PooledTask holder) {
        return new TrackedRunnable(holder, recycler, command);
    }


    @Override
    public void execute(Runnable command) {
        PooledTask holder = recycler.obtain();
        // obtain as shown returns either a pooled holder or a new one, so this branch is taken on
        // every call.
        if (null != holder) {
            holder.trySubmit(wrapRunnable(command, holder));
        }
    }

    /**
     * 包装任务，结束后回收任务持有者
     */
    public <V> Callable<V> wrapCallable(final Callable<V> task, PooledTask holder) {
        return new TrackedCallable<V>(task, recycler, holder);
    }

    public ExecutorService getExecutorService() {
        ExecutorService executor = executorRef.get();
        if (null != executor)
            return executor;

        executor = Executors.newCachedThreadPool(new CustomThreadFactory("TuyaInvokeThreads"));
        // If another thread set its pool first, this thread shuts down its own pool and both
        // callers return the winner's pool from executorRef.
        if (!executorRef.compareAndSet(null, executor)) {
            executor.shutdown();
        }
        return executorRef.get();
    }

    /**
     * 循环调度的可回收任务集合
     */
    public static final class TaskRecycler implements Runnable {

        /**
         * Sixty seconds, or 60,000,000,000 ns. This one value is both the idle lifetime of a
         * recycled holder and the cleaner's period.
         */
        public final long timeoutNanos = TimeUnit.SECONDS.toNanos(60);
        public final ConcurrentLinkedQueue<PooledTask> pool = new ConcurrentLinkedQueue<>();
        public final ScheduledExecutorService cleaner = Executors
                .newScheduledThreadPool(1, new CustomThreadFactory("AsyncRecycleThread"));

        public TaskRecycler() {
            // The first sweep runs 60 s after construction and then 60 s after each sweep ends. A
            // holder recycled just after a sweep is still pooled at the next one, so it can sit
            // idle for almost 120 s before being shut down.
            cleaner.scheduleWithFixedDelay(this, timeoutNanos, timeoutNanos, TimeUnit.NANOSECONDS);
        }

        /**
         * 释放到持有池，等待下一次投放任务
         */
        public void recycle(PooledTask holder) {
            // The deadline is an absolute System.nanoTime value that evictExpired compares
            // against.
            long deadline = now() + timeoutNanos;
            holder.setDeadline(deadline);
            pool.offer(holder);
        }

        public long now() {
            return System.nanoTime();
        }


        public PooledTask obtain() {
            // 优先复用旧有可用任务
            while (!pool.isEmpty()) {
                PooledTask poll = pool.poll();
                if (null != poll) {
                    return poll;
                }
            }

            // 新建任务
            return new PooledTask();
        }

        @Override
        public void run() {
            evictExpired();
        }

        /**
         * Holders are appended in recycle order, so their deadlines mostly rise along the queue,
         * and the scan stops at the first one that has not yet expired.
         */
        public void evictExpired() {
            if (!pool.isEmpty()) {
                long now = now();
                Iterator<PooledTask> it = pool.iterator();
                while (it.hasNext()) {
                    PooledTask task = it.next();
                    if (task.getDeadline() <= now) {
                        // remove succeeds only if the holder is still pooled. A holder that obtain
                        // has just taken is left running and is not cancelled.
                        if (pool.remove(task)) {
                            task.cancel();
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 单任务持有者，用以维护单个执行池
     */
    public static class PooledTask {

        /**
         * Set once by cancel; after that, trySubmit refuses all new work.
         */
        public AtomicBoolean cancelled = new AtomicBoolean(false);

        /**
         * 任务过期时间
         */
        public long deadline = 0L;

        /**
         * 单任务循环池
         */
        public final ScheduledExecutorService executor = Executors
                .newScheduledThreadPool(1, new CustomThreadFactory("AsyncIOThread"));

        /**
         * Returns false without running the command when the executor is already shut down or the
         * holder was cancelled.
         */
        public boolean trySubmit(Runnable runnable) {
            if (executor.isShutdown() || cancelled.get()) {
                return false;
            }

            executor.execute(runnable);
            return true;
        }


        public long getDeadline() {
            return deadline;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public void cancel() {
            // The compare-and-set ensures only one caller ever shuts the executor down. shutdown
            // lets tasks already queued finish while refusing new ones.
            if (false == executor.isShutdown()
                    && false == cancelled.get()
                    && cancelled.compareAndSet(false, true)) {
                executor.shutdown();
            }
        }
    }

    /**
     * 执行任务，结束后将任务持有者回收
     */
    public static class TrackedRunnable implements Runnable {

        public PooledTask holder;
        public TaskRecycler recycler;
        public Runnable delegate;

        public TrackedRunnable(PooledTask holder, TaskRecycler recycler, Runnable delegate) {
            this.holder = holder;
            this.recycler = recycler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            // The holder is recycled in finally, so it goes back to the pool, with a fresh
            // deadline, even when the delegate throws.
            try {
                delegate.run();
            } finally {
                recycler.recycle(holder);
            }
        }
    }

    /**
     * 执行任务，结束后将任务持有者回收
     *
     * @param <V>
     */
    public static class TrackedCallable<V> implements Callable<V> {

        public TaskRecycler recycler;
        public PooledTask holder;
        public Callable<V> delegate;

        public TrackedCallable(Callable<V> delegate, TaskRecycler recycler, PooledTask holder) {
            this.delegate = delegate;
            this.recycler = recycler;
            this.holder = holder;
        }

        @Override
        public V call() throws Exception {
            V call;
            try {
                call = delegate.call();
            } finally {
                // Recycled even when the delegate throws, so the holder returns to the pool either
                // way.
                recycler.recycle(holder);
            }
            return call;
        }
    }
}
