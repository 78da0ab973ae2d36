package com.tuya.smart.common.light;

/** ApiResult: outcome of an API call; ThrowableError is a failure carrying its cause. */
public abstract class ApiResult {

    /** A failed call; subclasses name the kind of failure. */
    public static class ThrowableError extends ApiResult {
        private final Throwable throwable;

        public ThrowableError(Throwable throwable) {
            this.throwable = throwable;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
