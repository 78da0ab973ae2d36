package com.tuya.smart.arch.clean;

/**
 * Where use cases run (execute) and where their results are delivered (notify*).
 */
public interface UseCaseScheduler {
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifySuccess(V response, UseCase.UseCaseCallback<V> callback);

    <V extends UseCase.ResponseValue> void notifyError(Throwable error, UseCase.UseCaseCallback<V> callback);
}
