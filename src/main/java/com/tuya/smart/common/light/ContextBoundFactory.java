/*
 * Dagger factory that builds ModuleModel from a Context and a ServiceProvider. Nothing is cached:
 * each get() asks both providers again and constructs a new model. Two get() calls therefore
 * return two distinct ModuleModel objects.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<ModuleModel> {
    public final Provider<Context> contextProvider;
    public final Provider<ServiceProvider> dependencyProvider;

    public ContextBoundFactory(Provider<Context> contextProvider, Provider<ServiceProvider> dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ContextBoundFactory create(Provider<Context> contextProvider, Provider<ServiceProvider> dependencyProvider) {
        return new ContextBoundFactory(contextProvider, dependencyProvider);
    }

    @Override
    public ModuleModel get() {
        return new ModuleModel(this.contextProvider.get(), this.dependencyProvider.get());
    }
}
