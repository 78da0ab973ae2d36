/*
 * Dagger factory for an Executor: one shared instance whose get goes through provideExecutor every
 * time, with no caching, so each get asks ExecutorProvider.newSingleThreadExecutor again.
 */
package com.tuya.smart.common.light;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

public final class ExecutorProvider2 implements Factory<Executor> {
  public static final ExecutorProvider2 instance = new ExecutorProvider2();

  public static ExecutorProvider2 create() {
    return instance;
  }

  public static Executor provideExecutor() {
    Executor executor = ExecutorProvider.newSingleThreadExecutor();
    Preconditions3.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
    return executor;
  }

  @Override
  public Executor get() {
    return provideExecutor();
  }
}
