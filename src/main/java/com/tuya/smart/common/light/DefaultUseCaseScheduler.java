/*
 * Runs use cases on a worker pool and reports their results by posting each callback to a second
 * scheduler, so callbacks are run through that scheduler rather than called directly by the
 * worker.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.arch.clean.UseCase;
import com.tuya.smart.arch.clean.UseCaseScheduler;
import com.tuya.smart.asynclib.schedulers.Scheduler;

import java.util.concurrent.ExecutorService;

public class DefaultUseCaseScheduler implements UseCaseScheduler {
    public ExecutorService workerPool;
    public final Scheduler uiScheduler;

    public DefaultUseCaseScheduler(){
        workerPool = ThreadSchedulers.newThreadPool();
        // uiScheduler is the scheduler returned by getComputationScheduler; both notify methods
        // post to it.
        uiScheduler = ThreadSchedulers.getComputationScheduler();
    }

    @Override
    public void execute(Runnable runnable) {
        workerPool.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyError(final Throwable error, final UseCase.UseCaseCallback<V> callback) {
        // The callback is wrapped in a Runnable so that uiScheduler executes it, rather than it
        // being called directly here.
        uiScheduler.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifySuccess(final V response, final UseCase.UseCaseCallback<V> callback) {
        uiScheduler.execute(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}
