/*
 * Singleton datatransport RetryStrategy. Its shouldRetry casts the arguments to ResultMerger's
 * Input and Result types and returns the result of ResultMerger.merge on them.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.retries.RetryStrategy;

public final class ResultMergerStrategy implements RetryStrategy {
  public static final ResultMergerStrategy INSTANCE = new ResultMergerStrategy();

  public static RetryStrategy getInstance() {
    return INSTANCE;
  }

  @Override
  public Object shouldRetry(Object input, Object result) {
    return ResultMerger.merge((ResultMerger.Input) input, (ResultMerger.Result) result);
  }
}
