package com.tuya.smart.arch.clean;

/**
 * One unit of business work with typed request and response values. The runner (UseCaseExecutor)
 * sets the request values and callback, then calls run() on a worker thread; executeUseCase
 * reports through getUseCaseCallback().
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    private Q requestValues;
    private UseCaseCallback<P> useCaseCallback;

    public Q getRequestValues() {
        return requestValues;
    }

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return useCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        this.useCaseCallback = useCaseCallback;
    }

    /** Runs the work with the current request values. */
    public void run() {
        executeUseCase(requestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    /** Marker of request data. */
    public interface RequestValues {
    }

    /** Marker of response data. */
    public interface ResponseValue {
    }

    /** Result of a use case. */
    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(Throwable t);
    }
}
