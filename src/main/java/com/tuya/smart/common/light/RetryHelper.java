/*
 * Calls a function repeatedly, up to maxAttempts times. After each call the strategy builds the
 * next input from the previous input and result.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

public final class RetryHelper {

    public static <TInput, TResult, TException extends Throwable> TResult retry(
            int maxAttempts,
            TInput input,
            Function<TInput, TResult, TException> callable,
            RetryStrategy<TInput, TResult> predicate)
            throws TException {
        // A maxAttempts below 1 still makes exactly one call and never consults the strategy;
        // exceptions from the function always propagate without a retry.
        if (maxAttempts < 1) {
            return callable.apply(input);
        }

        while (true) {
            TResult result = callable.apply(input);

            input = predicate.shouldRetry(input, result);
            // With maxAttempts 3 and a strategy that always returns an input, three calls run and
            // the third result is returned; a null input stops at once.
            if (input == null || --maxAttempts < 1) {
                return result;
            }
        }
    }
}
