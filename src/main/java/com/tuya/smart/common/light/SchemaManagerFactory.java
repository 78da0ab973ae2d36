/*
 * A Dagger factory that builds a new SchemaManager on each get call, from a context and a schema
 * version taken from the two providers. The static create method is a shortcut for the
 * constructor.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchemaManagerFactory implements Factory<SchemaManager> {
  public final Provider<Context> contextProvider;

  public final Provider<Integer> versionProvider;

  public SchemaManagerFactory(Provider<Context> contextProvider, Provider<Integer> versionProvider) {
    this.contextProvider = contextProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public SchemaManager get() {
    // Both providers are queried on every call, and nothing is cached here.
    return new SchemaManager(contextProvider.get(), versionProvider.get());
  }

  public static SchemaManagerFactory create(Provider<Context> contextProvider, Provider<Integer> versionProvider) {
    return new SchemaManagerFactory(contextProvider, versionProvider);
  }
}
