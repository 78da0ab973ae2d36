/*
 * Presents the shared single scheduler as an ExecutorService. Each execute and submit call
 * null-checks its task, takes a PooledTask slot from the scheduler's recycler, and runs the task
 * on that slot's executor after the scheduler wraps it together with the slot. invokeAll and
 * invokeAny go straight to the scheduler's executor service without taking a slot. The lifecycle
 * methods do nothing: the wrapper reports that it is never shut down or terminated,
 * awaitTermination returns false at once, and shutdownNow returns null.
 */
package com.tuya.smart.common.light;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ExecutorWrapper implements ExecutorService {
    /**
     * The cast assumes getSingleScheduler returns a ThreadPoolScheduler; any other type makes
     * construction throw ClassCastException.
     */
    public ThreadPoolScheduler delegate = (ThreadPoolScheduler) ThreadSchedulers.getSingleScheduler();

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return false;
    }

    @Override
    public void execute(Runnable command) {
        // The null check runs before acquireSlot, so a null task throws without taking a slot from
        // the recycler.
        checkNotNull(command);
        ThreadPoolScheduler.PooledTask task = acquireSlot();
        task.executor.execute(delegate.wrapRunnable(command, task));
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return delegate.getExecutorService().invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.getExecutorService().invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return delegate.getExecutorService().invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.getExecutorService().invokeAny(tasks, timeout, unit);
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        return null;
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        checkNotNull(task);
        ThreadPoolScheduler.PooledTask pooledTask = acquireSlot();
        return pooledTask.executor.submit(delegate.wrapCallable(task, pooledTask));
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        checkNotNull(task);
        ThreadPoolScheduler.PooledTask pooledTask = acquireSlot();
        return pooledTask.executor.submit(delegate.wrapRunnable(task, pooledTask), result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        checkNotNull(task);
        ThreadPoolScheduler.PooledTask pooledTask = acquireSlot();
        return pooledTask.executor.submit(delegate.wrapRunnable(task, pooledTask));
    }

    /**
     * Every execute and submit call takes its slot from here, and the slot is handed to the
     * scheduler's wrap methods along with the task.
     */
    public final ThreadPoolScheduler.PooledTask acquireSlot() {
        return delegate.recycler.obtain();
    }


    /**
     * A null argument is rejected with IllegalArgumentException rather than NullPointerException,
     * which callers catching either must take into account.
     */
    public static void checkNotNull(Object obj) throws IllegalArgumentException {
        if (obj == null) {
            throw new IllegalArgumentException("The param cannot be null");
        }
    }
}
