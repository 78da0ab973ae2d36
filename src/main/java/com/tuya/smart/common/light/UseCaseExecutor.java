/*
 * Runs UseCase objects on a UseCaseScheduler and sends their results back through that same
 * scheduler. execute sets the request values and a wrapping callback, then queues useCase.run. The
 * wrapper forwards success and error to scheduler.notifySuccess and notifyError, so the scheduler
 * decides which thread the caller's callback runs on. Executors are cached per scheduler in a
 * shared static map, and the no-argument getInstance lazily builds one default executor.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.tuya.smart.arch.clean.UseCase;
import com.tuya.smart.arch.clean.UseCaseScheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UseCaseExecutor {
    public static volatile UseCaseExecutor instance;
    /**
     * Holds one executor per scheduler, so getInstance(scheduler) returns the same executor for a
     * scheduler it has seen before.
     */
    public static Map<UseCaseScheduler, UseCaseExecutor> schedulers = new ConcurrentHashMap<>();
    public final UseCaseScheduler scheduler;

    public UseCaseExecutor(@NonNull UseCaseScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        // Setting the callback before scheduling ensures that run finds it already in place.
        useCase.setUseCaseCallback(new RunnerCallback<R>(callback, this));
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }

    public <V extends UseCase.ResponseValue> void notifySuccess(
            final V response, final UseCase.UseCaseCallback<V> callback) {
        scheduler.notifySuccess(response, callback);
    }

    public final <V extends UseCase.ResponseValue> void notifyError(Throwable throwable, final UseCase.UseCaseCallback<V> callback) {
        scheduler.notifyError(throwable, callback);
    }

    /**
     * Static path used by RunnerCallback.onError. It is equivalent to calling runner.notifyError.
     */
    public static void dispatchError(final UseCaseExecutor runner, final Throwable error,
                                      final UseCase.UseCaseCallback callback) {
        runner.notifyError(error, callback);
    }

    public static final class RunnerCallback<V extends UseCase.ResponseValue>
            implements UseCase.UseCaseCallback<V> {

        public final UseCase.UseCaseCallback<V> callback;
        public final UseCaseExecutor runner;

        public RunnerCallback(UseCase.UseCaseCallback<V> callback, UseCaseExecutor runner) {
            this.callback = callback;
            this.runner = runner;
        }

        @Override
        public void onSuccess(V response) {
            runner.notifySuccess(response, callback);
        }

        @Override
        public void onError(Throwable error) {
            dispatchError(runner, error, callback);
        }
    }

    /**
     * Double-checked lazy creation. The volatile instance field makes the fully built executor
     * visible to threads that skip the lock.
     */
    public static UseCaseExecutor getInstance() {
        if (instance == null) {
            // This stays null unless this thread created the instance, so only the creating thread
            // registers the default scheduler in the map.
            DefaultUseCaseScheduler scheduler = null;
            synchronized (UseCaseExecutor.class) {
                if (instance == null) {
                    instance = new UseCaseExecutor(scheduler = new DefaultUseCaseScheduler());
                }
            }
            if (scheduler != null && !schedulers.containsKey(scheduler)) {
                schedulers.put(scheduler, instance);
            }
        }
        return instance;
    }

    /**
     * Returns the executor cached for this scheduler, or else creates one, caches it, and returns
     * it.
     */
    public static UseCaseExecutor getInstance(@NonNull UseCaseScheduler scheduler) {
        UseCaseExecutor executor;
        if (schedulers.containsKey(scheduler)) {
            executor = schedulers.get(scheduler);
        } else {
            executor = new UseCaseExecutor(scheduler);
            schedulers.put(scheduler, executor);
        }
        return executor;
    }
}
